// Stand-in for the umeng push SDK's PushAgent: keeps the device's aliases in memory.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {
	private static final PushAgent sInstance = new PushAgent();
	private final Map<String, Set<String>> aliases = new HashMap<>();

	public static PushAgent getInstance(Context context) {
		return sInstance;
	}

	public void onAppStart() {
	}

	public synchronized void addAlias(String alias, String type) throws Exception {
		Set<String> set = aliases.get(type);
		if (set == null) {
			set = new HashSet<>();
			aliases.put(type, set);
		}
		set.add(alias);
	}

	public synchronized void removeAlias(String alias, String type) throws Exception {
		Set<String> set = aliases.get(type);
		if (set != null) {
			set.remove(alias);
		}
	}

	/** The aliases of this type that the device holds now. */
	public synchronized Set<String> getAliases(String type) {
		Set<String> set = aliases.get(type);
		return set == null ? new HashSet<String>() : new HashSet<>(set);
	}
}
