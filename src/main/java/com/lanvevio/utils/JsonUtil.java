/*
 * Reformats a JSON string by reading it one character at a time and adding newlines and tab
 * indentation around braces, brackets and commas. Text inside quoted strings is copied unchanged.
 * formatJson tracks whether it is inside a quote, whether the last character was an escape, and
 * the current depth, and calls addIndentBlank to write that many tabs. Input is not validated, and
 * any whitespace already in it is kept as-is.
 */
package com.lanvevio.utils;

/**
 * <p>
 * JSON转换工具类
 * </p>
 * JsonUtil<br>
 */
public class JsonUtil {

    /**
     * <p>
     * 格式化JSON格式的字符串
     * </p>
     *
     * @param json
     * @return
     */
    public static String formatJson(String json) {
        // Null or empty input returns an empty string instead of throwing.
        if (json == null || "".equals(json))
            return "";
        StringBuilder sb = new StringBuilder();
        char ch = 0;
        // last is read only by the comma case, to see the character before the comma.
        char last = 0;// 上次循环的字符
        int indent = 0;
        boolean inQuote = false;
        // escaped is set right after a backslash inside a string, so the next character (for
        // example the quote in \") does not end the string.
        boolean escaped = false;
        for (int i = 0; i < json.length(); i++) {
            last = ch;
            ch = json.charAt(i);
            if (inQuote) {
                sb.append(ch);
                if (escaped) {
                    escaped = false;
                } else if (ch == '\\') {
                    escaped = true;
                } else if (ch == '"') {
                    inQuote = false;
                }
                // Skipping the switch copies braces, brackets and commas inside strings without
                // adding line breaks.
                continue;
            }
            // The opening quote is not special in the switch, so it reaches the default branch and
            // is appended there.
            if (ch == '"')
                inQuote = true;
            switch (ch) {
                case '{':
                case '[':
                    sb.append(ch);
                    sb.append('\n');
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                // The depth drops before the tabs are written, so the closer lines up with the
                // line that held its opener: {"a":1} becomes "{", then a tab and "a":1, then "}"
                // on its own line.
                case '}':
                case ']':
                    sb.append('\n');
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(ch);
                    break;
                case ',':
                    sb.append(ch);
                    // A comma right after a backslash gets no line break. Every other comma
                    // outside a quoted string starts a new indented line.
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * <p>
     * 添加缩进（制表符）
     * </p>
     *
     * @param sb
     * @param indent
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        // Writes one tab per level. A depth of zero or less writes nothing, so an unbalanced
        // closer adds no tabs.
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }
}
