// Stand-in for the umeng social SDK's SocializeEntity (only passed to SnsPostListener).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
