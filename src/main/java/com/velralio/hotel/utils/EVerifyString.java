/*
 * Static checks for form input: fixed regular expressions matched against the whole input, a
 * character-by-character scan against a set of punctuation and digits, an exact case-insensitive
 * lookup in a fixed word list, and a pairwise duplicate check over a list. The methods keep no
 * state beyond the constant patterns and lists, so they can be called in any order. None of them
 * guards against a null argument; it goes straight into String or List methods.
 */
package com.velralio.hotel.utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EVerifyString {
	private static final String REGEX_NUMBER = "^[0-9]+$";// 数字
	/**
	 * Matched as a whole string, this accepts exactly 11 digits whose first digit is 1, e.g.
	 * 13800000000; a 12th digit or a leading +86 fails.
	 */
	private static final String REGEX_TELNUMBER = "^(1[0-9])\\d{9}";// 手机号
	/**
	 * Besides ASCII letters and the Chinese character range, the class also admits '/', so
	 * "Ann/Lee" passes isNameByEnOrCn, while spaces and digits do not.
	 */
	private static final String REGEX_NAME = "^[/a-zA-Z\u4E00-\u9FA5]+$";// 中文，英文
	private static final String REGEX_ENGLISHNAME = "^[/a-zA-Z]+$";// 英文
	private static final String REGEX_EMAIL = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";// 邮箱
	/**
	 * The alternation is not grouped, so each branch carries only one anchor. Under the
	 * full-string matching used by isNumberEnglish this still means exactly 15, 18 or 20 letters
	 * or digits, so a 16-character input fails.
	 */
	private static final String REGEX_NUM_EN = "^[a-zA-Z0-9]{15}|[a-zA-Z0-9]{18}|[a-zA-Z0-9]{20}$";// 15、18或20位数字、字母
	/**
	 * containsIllegalWord rejects a name if any single character of this set occurs anywhere in
	 * it, so digits count as illegal too; the set is scanned one char at a time, not used as a
	 * pattern.
	 */
	private static final String CHARACTER_SPECIAL = "!@#$%^&*()_-+={}[]|\"':;?/>.<,~`0123456789～！×（）……＋|＝、〔〕｛｝：“；‘《》？，。、0123456789";// 特殊字符集，包含非法字符和数字
	/**
	 * Same set as CHARACTER_SPECIAL minus '/'. It lets containsIllegalWordWithoutLeftLine accept a
	 * slash-separated name such as "Ann/Lee".
	 */
	private static final String CHARACTER_SPECIAL_WITHOUTLEFTLINE = "!@#$%^&*()_-+={}[]|\"':;?>.<,~`0123456789～！×（）……＋|＝、〔〕｛｝：“；‘《》？，。、0123456789";// 特殊字符集（不含'/'），包含非法字符和数字
	/**
	 * containsLimitedWords compares each entry with the whole input after lower-casing both sides;
	 * entries are neither substrings nor patterns, so "张三" is caught but "张三丰" is not. Repeated
	 * entries do no harm because the loop stops at the first hit.
	 */
	private static final String[] WORDS_LIMITED = {
			"发轮功", // 敏感词
			"张三", "李四", "王五", 
			"SB", 
			"逼","傻逼","傻冒", 
			"王八", "王八蛋", 
			"混蛋", "你妈", "你大爷", "操你妈", "你妈逼", // 咒骂
			"先生", "小姐", "男士", "女士",// 称呼
			"测试", 
			"小沈阳", "丫蛋",// 敏感词
			"\u7537\u4eba", "\u5973\u4eba", "\u9a9a", "\u9a12", "\u6414", "\u50bb", "\u903c", "\u53c9", "\u778e",
			"\u5c44", "\u5c41", "\u6027", "\u9a82", "\u75af", "\u81ed", "\u8d31", "\u6e85", "\u732a", "\u72d7",
			"\u5c4e", "\u7caa", "\u5c3f", "\u6b7b", "\u808f", "\u9a97", "\u5077", "\u5ad6", "\u6deb", "\u5446",
			"\u8822", "\u8650", "\u759f", "\u5996", "\u815a", "\u86c6", "\u9cd6", "\u79bd", "\u517d", "\u5c41\u80a1",
			"\u7578\u5f62", "\u996d\u6876", "\u810f\u8bdd", "\u53ef\u6076", "\u542d\u53fd", "\u5c0f\u6002",
			"\u6742\u79cd", "\u5a18\u517b", "\u7956\u5b97", "\u755c\u751f", "\u59d0\u5356", "\u627e\u62bd",
			"\u5367\u69fd", "\u643a\u7a0b", "\u65e0\u8d56", "\u5e9f\u8bdd", "\u5e9f\u7269", "\u4fae\u8fb1",
			"\u7cbe\u866b", "\u9f9f\u5934", "\u6b8b\u75be", "\u6655\u83dc", "\u6363\u4e71", "\u4e09\u516b",
			"\u7834\u978b", "\u5d3d\u5b50", "\u6df7\u86cb", "\u5f31\u667a", "\u795e\u7ecf", "\u795e\u7cbe",
			"\u5993\u5973", "\u5993\u7537", "\u6c99\u6bd4", "\u6076\u6027", "\u6076\u5fc3", "\u6076\u610f",
			"\u6076\u52a3", "\u7b28\u86cb", "\u4ed6\u4e2b", "\u5979\u4e2b", "\u5b83\u4e2b", "\u4e2b\u7684",
			"\u7ed9\u4e2b", "\u5220\u4e2b", "\u5c71\u4e2b", "\u6247\u4e2b", "\u6805\u4e2b", "\u62bd\u4e2b",
			"\u4e11\u4e2b", "\u624b\u673a", "\u67e5\u8be2", "\u5988\u7684", "\u72af\u4eba", "\u5783\u573e",
			"\u6b7b\u9c7c", "\u667a\u969c", "\u6d51\u86cb", "\u80c6\u5c0f", "\u7cd9\u86cb", "\u64cd\u86cb",
			"\u809b\u95e8", "\u662f\u9e21", "\u65e0\u8d56", "\u8d56\u76ae", "\u78e8\u51e0", "\u6c99\u6bd4",
			"\u667a\u969c", "\u72af\u6123", "\u8272\u72fc", "\u5a18\u4eec", "\u75af\u5b50", "\u6d41\u6c13",
			"\u8272\u60c5", "\u4e09\u966a", "\u966a\u804a", "\u70e4\u9e21", "\u4e0b\u6d41", "\u9a97\u5b50",
			"\u771f\u8d2b", "\u6363\u4e71", "\u78e8\u7259", "\u78e8\u79ef", "\u752d\u7406", "\u5c38\u4f53",
			"\u4e0b\u6d41", "\u673a\u5df4", "\u9e21\u5df4", "\u9e21\u5427", "\u673a\u5427", "\u627e\u65e5",
			"\u5a46\u5a18", "\u5a18\u8154", "\u6050\u6016", "\u7a77\u9b3c", "\u6363\u4e71", "\u7834\u9a74",
			"\u7834\u7f57", "\u5988\u5fc5", "\u4e8b\u5988", "\u795e\u7ecf", "\u8111\u79ef\u6c34", "\u4e8b\u513f\u5988",
			"\u8349\u6ce5\u9a6c", "\u6740\u4e86\u94c5\u7b14",
			"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", 
			"J8", "s.b", "sb", "sbbt","Sb＋Sb","sb＋bt","bt＋sb"," saorao","SAORAO", "Fuck", "shit", "0", "\\*", "\\/", "\\.", "\\(",
			"\\)","（","）", ":", ";","-","_","－",
			"谢先生","谢小姐",
			"蔡先生","蔡小姐",
			"常先生","常小姐",
			"陈先生","陈小姐","陈女士",
			"崔先生","崔小姐",
			"高先生","高小姐","高女士",
			"郭先生","郭小姐","郭女士",
			"黄先生","黄小姐","黄女士",
			"刘先生","刘小姐","刘女士",
			"李先生","李小姐","李女士",
			"王先生","王小姐","王女士",
			"朱先生","朱小姐","朱女士",
			"周先生","周小姐","周女士",
			"郑先生","郑小姐","郑女士",
			"赵先生","赵小姐","赵女士",
			"张先生","张小姐","张女士",
			"章先生","章小姐",
			"杨先生","杨小姐","杨女士",
			"徐先生","徐小姐","徐女士",
			"许先生","许小姐","许女士",
			"贾先生","贾小姐",
			"季先生","季小姐",
			"康先生","康小姐",
			"路先生","路小姐",
			"马先生","马小姐","马女士",
			"彭先生","彭小姐",
			"秦先生","秦小姐",
			"任先生","任小姐",
			"孙先生","孙小姐",
			"谭先生","谭小姐",
			"吴先生","吴小姐",
			"叶先生","叶小姐",
			"应先生","应小姐",
			"于先生","于小姐",
			"白先生","白小姐",
			"包先生","包小姐",
			"毕先生","毕小姐",
			"曹先生","曹小姐",
			"成先生","成小姐",
			"程先生","程小姐",
			"戴先生","戴小姐",
			"邓先生","邓小姐",
			"丁先生","丁小姐",
			"董先生","董小姐",
			"窦先生","窦小姐",
			"杜先生","杜小姐",
			"段先生","段小姐",
			"方先生","方小姐",
			"范先生","范小姐",
			"冯先生","冯小姐",
			"顾先生","顾小姐",
			"古先生","古小姐",
			"关先生","关小姐",
			"管先生","管小姐",
			"韩先生","韩小姐",
			"潘先生","潘小姐",
			"钱先生","钱小姐",
			"齐先生","齐小姐",
			"沈先生","沈小姐",
			"石先生","石小姐",
			"史先生","史小姐",
			"宋先生","宋小姐",
			"苏先生","苏小姐",
			"唐先生","唐小姐",
			"test", "ceshi", " ",
			"郝先生","郝小姐",
			"何先生","何小姐",
			"贺先生","贺小姐",
			"侯先生","侯小姐",
			"胡先生","胡小姐",
			"华先生","华小姐",
			"江先生","江小姐",
			"姜先生","姜小姐",
			"蒋先生","蒋小姐",
			"焦先生","焦小姐",
			"金先生","金小姐",
			"孔先生","孔小姐",
			"梁先生","梁小姐",
			"林先生","林小姐",
			"罗先生","罗小姐",
			"孟先生","孟小姐",
			"牛先生","牛小姐",
			
	};// 限制的字符串

	/**
	 * Despite the parameter names, the first argument is the input and the second is the pattern.
	 * String.matches needs the whole input to match, so the ^ and $ anchors add nothing and a
	 * partial match returns false.
	 */
	private static boolean useRegex(String regex, String ruleAuth) {
		return regex.matches(ruleAuth);
	}

	/**
	 * 功能描述：检测是否是数字，只允许数字[正整数]
	 */
	public static boolean isNumberStr(String str) {
		return useRegex(str, REGEX_NUMBER);
	}

	/**
	 * 功能描述：手机号验证
	 */
	public static boolean isMobileNumber(String str) {
		return useRegex(str, REGEX_TELNUMBER);
	}

	/**
	 * 功能描述：名字验证：只能输入英文,汉字
	 */
	public static boolean isNameByEnOrCn(String str) {
		return useRegex(str, REGEX_NAME);
	}

	/**
	 * 
	 * 功能描述：名字验证：只能输入英文
	 */
	public static boolean isNameByEn(String str) {
		return useRegex(str, REGEX_ENGLISHNAME);
	}

	/**
	 * 功能描述：电子邮箱验证
	 */
	public static boolean isEmail(String str) {
		return useRegex(str, REGEX_EMAIL);
	}

	/**
	 * 判断是否包含非法字符
	 */
	public static boolean containsIllegalWord(String name) {
		// Calls indexOf on the name once for each character of the set and returns at the first
		// hit. An empty name returns false, and the cost grows with set length times name length.
		for (int i = 0, len = 0, lens = CHARACTER_SPECIAL.length(); i < lens; i++) {
			char letter = CHARACTER_SPECIAL.charAt(i);
			len = name.indexOf(letter);
			if (len >= 0) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean containsIllegalWordWithoutLeftLine(String name) {
		for (int i = 0, len = 0, lens = CHARACTER_SPECIAL_WITHOUTLEFTLINE.length(); i < lens; i++) {
			char letter = CHARACTER_SPECIAL_WITHOUTLEFTLINE.charAt(i);
			len = name.indexOf(letter);
			if (len >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否等于限制字符串（忽略大小写）
	 */
	public static boolean containsLimitedWords(String name) {
		// Both sides are lower-cased with the default locale on every iteration, so "TEST" equals
		// the entry "test" and returns true, while a one-character input " " matches the space
		// entry.
		boolean find = false;
		for (String word : WORDS_LIMITED) {
			if (name.toLowerCase().equals(word.toLowerCase())) {
				find = true;
				break;
			}
		}
		return find;
	}

	/**
	 * @param names
	 *            要判断的名字集合
	 * @return 是否有重复的名字（忽略大小写）
	 */
	public static boolean sameContent(List<String> names) {
		// Lists with zero or one element return false without comparing anything.
		int len = names.size();
		if (len > 1) {
			// Compares each element with every earlier one, so each unordered pair is tested once,
			// n(n-1)/2 times; e.g. ["Amy","bob","AMY"] returns true at i=2, j=0. A null at index 0
			// is only ever an argument and compares unequal, but a null at a later index throws.
			for (int i = 1; i <= len - 1; i++) {
				for (int j = 0; j < i; j++) {
					if (names.get(i).equalsIgnoreCase(names.get(j))) {
						return true;
					}
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * 
	 * 描述：是否是数字
	 * 
	 * @param str
	 *            要验证的字符串
	 * @return boolean
	 */
	public static boolean isNumber(String str) {
		// Gives the same result as isNumberStr but compiles the pattern on each call; an empty
		// string fails because + needs at least one digit.
		Pattern pattern = Pattern.compile(REGEX_NUMBER);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 
	 * 描述：字符串为15、18或20位数字、大写、小写字母
	 * 
	 * @param str
	 *            要验证的字符串
	 * @return boolean
	 */
	public static boolean isNumberEnglish(String str) {
		// Compiles REGEX_NUM_EN on each call; matches() needs the whole input to fit one of the
		// three fixed lengths.
		Pattern pattern = Pattern.compile(REGEX_NUM_EN);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

}
