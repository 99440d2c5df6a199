/*
 * Static checks on input strings: password length and characters, an 11-digit mobile number, and
 * an all-digits test.
 */
package com.dorlatro.mqlibrary.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VaildUtils {
	/**
	 * 验证密码
	 * @param str
	 * @return
	 */
	 public static boolean isPassWord(String str) {  
		  boolean flag = false;  
		     // Any empty string also fails the length check below, which requires 6 to 18
		     // characters.
		     if(str=="")  
		     {  
		            flag = false;  
		     }  
		     else if(str.length()<6||str.length()>18)  
		     {  
		            flag = false;  
		     }  
		    else if(Pattern.compile("^[a-z;]+$", Pattern.CASE_INSENSITIVE).matcher(str).find())  
		     {  
		            flag = true;  
		     }  
		    else if(Pattern.compile("^[0-9;]+$",Pattern.CASE_INSENSITIVE).matcher(str).find())  
		     {  
		            flag = true;  
		     }  
		    else if(Pattern.compile("^[a-z0-9;]+$", Pattern.CASE_INSENSITIVE).matcher(str).find())  
		     {  
		            // Together the three patterns accept letters, digits and semicolons in any
		            // mix, ignoring case; e.g. "abc123" passes, "abc-123" fails.
		            flag = true;  
		     }  
		    return flag;  
		  }  
	/**
	 * 验证手机号
	 * @param str
	 * @return
	 */
	 public static boolean isMobile(String str) {  
	        boolean b = false;    
	        if (null == str){  
	            b = false;
	        }else{  
	            Pattern p = Pattern.compile("^\\d{11}$"); //验证手机号   
	            Matcher m = p.matcher(str);  
	            b = m.matches(); 
	        } 
	        return b;  
	}
     public static boolean isNumeric(String str){
        // The * lets an empty string match, so "" counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*"); 
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false; 
        } 
        return true; 
     }
}
