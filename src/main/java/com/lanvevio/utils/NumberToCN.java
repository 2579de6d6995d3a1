/*
 * Converts a positive decimal amount in a string into Chinese uppercase currency text. convert
 * parses the string as a double, rounds it to two decimals with String.format and splits it at the
 * point. It turns the fraction into 角 and 分, or into 整 when it is 00, and the integer part into
 * digits with positional units from danwei. It then joins the integer text, 圆 and the fraction
 * text. charToCn maps one digit to cnArr. Empty, non-positive or over-long input returns a message
 * string instead; text that is not a number throws NumberFormatException from parseDouble.
 */
package com.lanvevio.utils;

import java.util.Locale;

/**
 * Android 实现数字金额转换为中文形式
 * <p>
 * 数字金额转大写代码
 * 例如输入245.57，输出结果为：贰佰肆拾伍圆伍角柒分
 * 数字大写的规则
 * ⑴中文大写数字：零、壹、贰、叁、肆、伍、陆、柒、捌、玖、拾、佰、仟
 * 说明：
 * 零的大写为“零”，1～9的大写分别为“壹”、“贰”、“叁”、“肆”、“伍”、“陆”、“柒”、“捌”、“玖”，
 * 10的大写为“拾”，100的大写为“佰”，1000的大写为“仟”，
 * 1万的大写“万”，10万的大写为“拾万”，100万的大写为“佰万”，1000万的大写为“仟万”，1亿的大写为“亿”。
 * ⑵个位与角位中间要加上“圆”字。
 * ⑶货币单位：圆、角、分
 */
public class NumberToCN {

    private static final String ling = "零";

    /**
     * zheng[0] always follows the integer part; zheng[1] replaces the fraction only when it is
     * "00".
     */
    private static final String[] zheng = {"圆", "整"};

    //数字大写：零～玖
    private static final String[] cnArr = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};

    /**
     * Indexed by digit position counted from the right: 0 is the ones digit, 4 is 万, 8 is 亿 and 12
     * is 万 again. Its 13 entries set the 13-digit limit checked below.
     */
    private static final String[] danwei = {"", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "万"};

    private static final String[] units = {"角", "分"};

    /**
     * 数字转换为中文方法
     * _____1.四舍五入保留两位小数，根据小数点将金额分成两个部分
     * _____2.小数部分：第一位加“角”，第二位加“分”；为00时为“整”
     * _____3.整数部分：数字后面加上单位，位数从右至左依次递增，最后加“圆”
     * _____4.输入的数字不大于0时，提示：输入的数字不合法！
     *
     * @param str
     * @return String
     */
    public static String convert(String str) {
        if (str != null && !"".equals(str)) {
            String a = null;
            String b = null;
            String c = "";
            String d = null;
            // 数字转换为中文，从前往后依次递增
            double aa = Double.parseDouble(str);
            if (aa > 0) {
                // Locale.US makes the separator a dot, so the split below always finds it. For
                // example, 245.57 formats as "245.57".
                String s1 = String.format(Locale.US, "%.2f",aa);

                // 切割小数点前后
                String[] strStmp = null;
                // The dot sits in a character class because a bare "." regex would match every
                // character.
                strStmp = s1.split("[.]");
                for (int i = 0; i < strStmp.length; i++) {
                    if (i < 1) {
                        a = strStmp[i];
                    } else {
                        b = strStmp[i];
                    }
                }
                // 处理小数点后的数字
                String bb = null;
                if ("00".equals(b)) {
                    bb = zheng[1];
                } else {
                    // The first fraction digit gets 角 and the second gets 分, and zero digits are
                    // not skipped: a fraction of "05" gives 零角伍分, and "57" gives 伍角柒分.
                    for (int i = 0; i < b.length(); i++) {
                        if (i < 1) {
                            bb = charToCn(Character.getNumericValue(b.charAt(i))) + units[0];
                        } else {
                            bb = bb + charToCn(Character.getNumericValue(b.charAt(i))) + units[1];
                        }
                    }
                }
                System.out.println(">>>小数部分---" + bb);

                // 处理小数点前的数字
                if (a.length() > 13) {
                    return "输入的数字过大！";
                }
                for (int i = 0; i < a.length(); i++) {
                    // A zero digit adds 零 with no unit, except at the 万 and 亿 positions where it
                    // adds that unit; zeros are not merged, so 100 gives 壹佰零零圆.
                    if (ling.equals(charToCn(Character.getNumericValue(a.charAt(i))))) {
                        int pos = a.length() - 1 - i;
                        c = c + (pos > 0 && pos % 4 == 0 ? danwei[pos] : ling);
                        //拼接 中文大写+单位
                    } else {
                        //按条件拼接
                        c = c + charToCn(Character.getNumericValue(a.charAt(i))) + danwei[a.length() - 1 - i];
                    }
                }

                c = c + zheng[0];
                System.out.println(">>>整数部分---" + c);

                // 拼接小数与整数部分
                d = c + bb;
                System.out.println(">>>拼接结果---" + d);
                return d;
            } else {
                return "输入的数字不合法！";
            }

        } else {
            return "请输入一个数字";
        }

    }

    /**
     * <p>
     * 数字转换为中文方法
     * </p>
     *
     * @param ch
     * @return String
     */
    public static String charToCn(int ch) {
        String cn = null;
        // Returns cnArr[ch] for 0 to 9 and null for anything else, such as the -1 that
        // getNumericValue gives for a non-digit.
        int k = Integer.parseInt(String.valueOf(ch));
        for (int i = 0; i < cnArr.length; i++) {
            if (i == k)
                cn = cnArr[i];
        }
        return cn;
    }

    public static void main(String[] args) {
        // The sample "168.789" rounds to 168.79. The result is seen only through convert's
        // printouts.
        convert("168.789");
    }

}
