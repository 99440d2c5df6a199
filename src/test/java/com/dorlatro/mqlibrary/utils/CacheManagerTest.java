/*
 * Checks CacheManager's serialised object cache in its folder under the app cache dir: a save and
 * get round-trip, cache returning an equal but separate object, failed writes, unreadable entries,
 * delete, the empty key and the recursive removal of the folder.
 */
package com.dorlatro.mqlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorlatro.AppTestCase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class CacheManagerTest extends AppTestCase {

	@Test
	public void savesReadsAndDeletesSerialisedObjects() throws Exception {
		// init runs before any of the static calls.
		new CacheManager(app).init();
		File dir = new File(app.getCacheDir(), CacheManager.CACHE_SERIALIZATION_DIR);
		ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
		CacheManager.save("list", list);
		assertEquals(list, CacheManager.get("list"));
		// cache hands back an equal object that is not the one stored.
		Object copy = CacheManager.cache("copy", list);
		assertEquals(list, copy);
		assertNotSame(list, copy);

		// a failed write leaves no old value; an unreadable entry reads as null and is removed
		CacheManager.save("list", new Object());
		assertNull(CacheManager.get("list"));
		Files.write(new File(dir, "bad").toPath(), new byte[] {1, 2, 3});
		assertNull(CacheManager.get("bad"));
		assertFalse(new File(dir, "bad").exists());

		CacheManager.delete("copy");
		assertNull(CacheManager.get("copy"));
		// An empty key stores nothing that can be read back.
		CacheManager.save("", list);
		assertNull(CacheManager.get(""));

		CacheManager.save("left", list);
		new File(dir, "sub").mkdir();
		Files.write(new File(dir, "sub/f").toPath(), new byte[] {1});
		// deleteFile removes the folder with its files and subfolders, and still returns true once
		// the folder is gone.
		assertTrue(CacheManager.deleteFile(dir));
		assertFalse(dir.exists());
		assertTrue(CacheManager.deleteFile(dir));
	}
}
