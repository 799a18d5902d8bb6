/*
 * Static helpers for view sizing and for post text: they read the status bar height by reflection,
 * strip markup from strings, and locate '#topic#' pairs, '@name:' mentions and image markers by
 * scanning characters. Every topic helper uses the same scan, which stops at the second '#' and
 * treats the text between the first two '#' characters, both included, as the topic. Text with
 * fewer than two '#' has no topic. Results are plain Strings split into head, topic and tail,
 * spannables carrying foreground color spans, or lists of character offsets. No state is kept
 * between calls.
 */
package com.sysavan.atl.atland.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.sysavan.atl.atland.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {


    /**
     * Sets the view's layout height to the status bar height, and only when the status bar is
     * translucent; otherwise the view is left alone. The new height takes effect on the next
     * layout pass. If the lookup fails, -1 is written, which LayoutParams reads as MATCH_PARENT.
     */
    public static void fitsSystemWindows(boolean isTranslucentStatus, View view) {
        if (isTranslucentStatus) {
            view.getLayoutParams().height = calcStatusBarHeight(view.getContext());
        }
    }

    /**
     * 通过反射，从内部类R.dimen中拿到状态栏的值，其get的值就是状态栏的高，再通过resource拿到px值
     *
     * @return 状态栏的实际px高
     */
    public static int calcStatusBarHeight(Context context) {
        // Returned unchanged if any reflective step fails.
        int statusBarHeight = -1;
        try {
            // The framework's internal dimen class holds the resource id of status_bar_height as a
            // static int field, so reading it gives an id, not a size.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            // Field.get on a static field ignores the instance passed in.
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            // The id is resolved against the app's resources to a pixel size for the current
            // density.
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            // Any failure, such as a missing class or field or denied access, is only printed, and
            // -1 is returned.
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 去掉文字中的标签，只保留标签外的文字
     *
     * @param htmlStr 含标签的文字
     * @return 标签外的文字
     */
    public static String extractWord(String htmlStr) {
        // intag tracks whether the scan is between a '<' and the next '>'; characters there, and
        // both brackets, are dropped. Example: "a<b>c>d" gives "ac>d", because a '>' outside a tag
        // is kept. An unclosed '<' drops everything after it, and a null input throws at length().
        boolean intag = false;
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < htmlStr.length(); i++) {
            if (!intag && htmlStr.charAt(i) == '<') { // 检查是否是标签开头
                intag = true;
            } else if (intag && htmlStr.charAt(i) == '>') {
                intag = false;
            } else if (!intag) { // 不在标签中
                result.append(htmlStr.charAt(i));
            }
        }

        return new String(result);
    }

    /**
     * 去除HTML标签及转义字符
     *
     * @param inputString 携带HTML标签的文字
     */
    public static String removeHtmlTag(String inputString) {
        // Null passes through as null, while an empty string comes back empty.
        if (inputString == null)
            return null;

        String htmlStr = inputString; // 含html标签的字符串
        // Stays empty unless every replacement succeeds, so an exception inside the try returns
        // "".
        String textStr = "";
        java.util.regex.Pattern p_script;
        java.util.regex.Matcher m_script;
        java.util.regex.Pattern p_style;
        java.util.regex.Matcher m_style;
        java.util.regex.Pattern p_html;
        java.util.regex.Matcher m_html;
        java.util.regex.Pattern p_aposCHtml;
        java.util.regex.Matcher m_aposCHtml;

        try {
            // Allows whitespace inside the brackets and attributes on the opening tag. The
            // non-greedy body also matches newlines and stops at the first closing tag.
            String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";// 过滤script标签

            String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";// 过滤style标签

            // Matches from any '<' to the next '>', so a stray '<' followed later by '>' removes
            // the text between them.
            String regEx_html = "<[^>]+>";// 过滤html标签

            // Named entities of 1 to 10 letters, such as &nbsp;, are deleted rather than decoded.
            // Numeric ones such as &#39; stay as they are.
            String regEx_special = "\\&[a-zA-Z]{1,10};";// 过滤&转义字符


            // Script and style blocks are removed with their contents before generic tags; after
            // tag removal, their code would otherwise remain as plain text. Example:
            // "<p>x</p><script>f()</script>" becomes "<p>x</p>", then "x".
            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll("");

            p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll("");

            p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll("");

            p_aposCHtml = Pattern.compile(regEx_special, Pattern.CASE_INSENSITIVE);
            m_aposCHtml = p_aposCHtml.matcher(htmlStr);
            htmlStr = m_aposCHtml.replaceAll("");
            textStr = htmlStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textStr;
    }

    //改变话题文字的颜色(第一对#及其中间的内容)
    public static CharSequence getTopicText(Context context, String topic) {
        // activityTemp counts the '#' characters seen. The loop records the index of the first and
        // stops at the second, so later '#' characters are ignored.
        int activityFirstStart = 0;
        int activityTemp = 0;
        int activityTempEnd = 0;
        SpannableStringBuilder style = new SpannableStringBuilder(topic);
        for (int i = 0; i < topic.length(); i++) {
            if (topic.charAt(i) == 35) {//#
                activityTemp++;
                if (activityTemp == 1)
                    activityFirstStart = i;
                if (activityTemp == 2) {
                    activityTempEnd = i;
                    break;
                }
            }
        }
        // With fewer than two '#', the text is returned uncolored.
        if (activityTemp == 2) {
            int mColorSpan = context.getResources().getColor(R.color.color769);// 获取颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mColorSpan); // 颜色
            // The end is the second '#' index plus one because span ends are exclusive. Example:
            // "ab#x#c" gives span [2,5), which colors "#x#". SPAN_INCLUSIVE_EXCLUSIVE makes text
            // inserted at the span's start take the color, but not text inserted at its end.
            style.setSpan(foregroundColorSpan, activityFirstStart, activityTempEnd + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    //改变话题文字的颜色,并在前面加上带颜色的昵称
    public static CharSequence getTopicText2(String nickName, Context context, String topic) {
        // Same topic scan and coloring as getTopicText, done on the bare topic before the name
        // prefix is added.
        int activityFirstStart = 0;
        int activityTemp = 0;
        int activityTempEnd = 0;
        SpannableStringBuilder style = new SpannableStringBuilder(topic);
        for (int i = 0; i < topic.length(); i++) {
            if (topic.charAt(i) == 35) {//#
                activityTemp++;
                if (activityTemp == 1) {
                    activityFirstStart = i;
                }
                if (activityTemp == 2) {
                    activityTempEnd = i;
                    break;
                }
            }
        }
        if (activityTemp == 2) {
            int mColorSpan = context.getResources().getColor(R.color.color769);// 获取颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mColorSpan); // 颜色
            style.setSpan(foregroundColorSpan, activityFirstStart, activityTempEnd + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        String name_str = nickName + ":";
        // The topic span was set on offsets of the bare topic; the builder moves it as the name is
        // inserted in front.
        style.insert(0, name_str);
        // Colors the name plus its ':', nickName.length() + 1 characters. Example: nick "Li"
        // colors "Li:" at [0,3).
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), 0, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Colors the last two characters of the combined text, whatever they are, since the total
        // length is topic.length() + name_str.length(). Example: "Li" with "hi#a#" gives
        // "Li:hi#a#" (8 chars) and span [6,8) over "a#".
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), topic.length() + name_str.length() - 2, topic.length() + name_str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * 针对话题的截取head，话题body，tail三个String
     *
     * @param resultMsgFull:全部被html标签的数据
     * @return list（0是head，1是#话题#，2是tail）
     */
    public static List<CharSequence> getTopicTextList(String resultMsgFull) {

        // Newlines become "<br>" before scanning, so all offsets and returned parts refer to the
        // converted text; "a\n#t#" yields head "a<br>".
        String resultMsgFull2 = resultMsgFull.replace("\n", "<br>");
        List<CharSequence> conTopicList = new ArrayList<CharSequence>();
        int activityFirstStart = 0;
        int activityTemp = 0;
        int activityTempEnd = 0;
        for (int i = 0; i < resultMsgFull2.length(); i++) {
            if (resultMsgFull2.charAt(i) == 35) {//#
                activityTemp++;
                if (activityTemp == 1) {
                    activityFirstStart = i;
                }
                if (activityTemp == 2) {
                    activityTempEnd = i;
                    break;
                }
            }
        }
        // Example: "a#t#b" gives ["a", "#t#", "b"], and "#t#" gives ["", "#t#", ""]. The explicit
        // empty-string branches give the same result substring would give at those edges.
        if (activityTemp == 2) {
            if (activityFirstStart == 0) {
                conTopicList.add("");
            } else {
                conTopicList.add(resultMsgFull2.substring(0, activityFirstStart));
            }
            conTopicList.add(resultMsgFull2.substring(activityFirstStart, activityTempEnd + 1));

            if (activityTempEnd == resultMsgFull2.length() - 1) {
                conTopicList.add("");
            } else {
                conTopicList.add(resultMsgFull2.substring(activityTempEnd + 1, resultMsgFull2.length()));
            }
        } else {
            // Without two '#', the list is empty head, empty topic, and the whole converted text
            // as the tail.
            conTopicList.add("");
            conTopicList.add("");
            conTopicList.add(resultMsgFull2);
        }
        return conTopicList;
    }

    /**
     * 针对话题的截取head，话题body，tail三个String
     *
     * @param resultMsgFull:全部被html标签的数据
     * @return list（0是head，1是#话题#，2是tail）
     */
    public static List<CharSequence> getTopicTextList2(String resultMsgFull) {
        // Same split as getTopicTextList, but on the raw text with newlines kept, so offsets match
        // the caller's string.
        List<CharSequence> conTopicList = new ArrayList<CharSequence>();
        int activityFirstStart = 0;
        int activityTemp = 0;
        int activityTempEnd = 0;
        for (int i = 0; i < resultMsgFull.length(); i++) {
            if (resultMsgFull.charAt(i) == 35) {//#
                activityTemp++;
                if (activityTemp == 1) {
                    activityFirstStart = i;
                }
                if (activityTemp == 2) {
                    activityTempEnd = i;
                    break;
                }
            }
        }
        if (activityTemp == 2) {
            if (activityFirstStart == 0) {
                conTopicList.add("");
            } else {
                conTopicList.add(resultMsgFull.substring(0, activityFirstStart));
            }
            conTopicList.add(resultMsgFull.substring(activityFirstStart, activityTempEnd + 1));

            if (activityTempEnd == resultMsgFull.length() - 1) {
                conTopicList.add("");
            } else {
                conTopicList.add(resultMsgFull.substring(activityTempEnd + 1, resultMsgFull.length()));
            }
        } else {
            // No topic, so the full text goes in the tail slot.
            conTopicList.add("");
            conTopicList.add("");
            conTopicList.add(resultMsgFull);
        }
        return conTopicList;
    }

    /**
     * 获取话题名称
     *
     * @param resultMsgFull:全部被html标签的数据
     * @return #话题#，没有话题时返回整段文字
     */
    public static CharSequence getJingText(String resultMsgFull) {
        // Builds the same three parts as getTopicTextList, newline conversion included, but
        // returns only index 1.
        String resultMsgFull2 = resultMsgFull.replace("\n", "<br>");
        List<CharSequence> conTopicList = new ArrayList<CharSequence>();
        int activityFirstStart = 0;
        int activityTemp = 0;
        int activityTempEnd = 0;
        for (int i = 0; i < resultMsgFull2.length(); i++) {
            if (resultMsgFull2.charAt(i) == 35) {//#
                activityTemp++;
                if (activityTemp == 1) {
                    activityFirstStart = i;
                }
                if (activityTemp == 2) {
                    activityTempEnd = i;
                    break;
                }
            }
        }
        if (activityTemp == 2) {
            if (activityFirstStart == 0) {
                conTopicList.add("");
            } else {
                conTopicList.add(resultMsgFull2.substring(0, activityFirstStart));
            }
            conTopicList.add(resultMsgFull2.substring(activityFirstStart, activityTempEnd + 1));

            if (activityTempEnd == resultMsgFull2.length() - 1) {
                conTopicList.add("");
            } else {
                conTopicList.add(resultMsgFull2.substring(activityTempEnd + 1, resultMsgFull2.length()));
            }
        } else {
            // Unlike getTopicTextList, the whole text goes in the middle slot here, so text
            // without a topic comes back whole. Example: "hello" returns "hello", while "a#t#b"
            // returns "#t#".
            conTopicList.add("");
            conTopicList.add(resultMsgFull2);
            conTopicList.add("");
        }
        return conTopicList.get(1);
    }

    /**
     * 如果输入的第一个字是#,那么把开头两个#及其中间的话题内容删除掉
     *
     * @param resultMsgFull:全部被html标签的数据
     * @return 删除话题后的文字
     */
    public static CharSequence deleteText(Context context, String resultMsgFull) {
        int activityTemp = 0;
        int activityTempEnd = 0;
        SpannableStringBuilder style = new SpannableStringBuilder(resultMsgFull);
        // Only text that begins with '#' is changed. The first '#' is then index 0, so the scan
        // only needs to find the second.
        if (resultMsgFull.startsWith("#")) {
            for (int i = 0; i < resultMsgFull.length(); i++) {
                if (resultMsgFull.charAt(i) == 35) {//#
                    activityTemp++;
                    if (activityTemp == 2) {
                        activityTempEnd = i;
                        break;
                    }
                }
            }
            // Example: "#t#rest" returns "rest", and "#t#" returns "". Text whose only '#' is the
            // first character is returned unchanged.
            if (activityTemp == 2) {
                if (activityTempEnd + 1 == resultMsgFull.length()) {
                    return "";
                } else {
                    return resultMsgFull.substring(activityTempEnd + 1, resultMsgFull.length());
                }
            }
            return resultMsgFull;
        }
        return resultMsgFull;
    }


    /**
     * 针对发送的文字信息中的相关字段，如@、话题、图片的位置信息
     *
     * @param resultMsgFull:含有图片等信息的消息
     * @return 包括@的开始和结束位置，话题的开始和结束位置，图片的开始位置，以及正则匹配出的话题和@的开始和结束位置
     */
    public static Map<Integer, List<Integer>> getConInfo(String resultMsgFull) {

        List<Integer> atStartList = new ArrayList<Integer>();//@
        List<Integer> atEndList = new ArrayList<Integer>();
        List<Integer> jingStartList = new ArrayList<Integer>();//#
        List<Integer> jingEndList = new ArrayList<Integer>();
        List<Integer> tupianList = new ArrayList<Integer>();

        List<Integer> jingOne = new ArrayList<Integer>();
        List<Integer> jingTwo = new ArrayList<Integer>();
        List<Integer> atOne = new ArrayList<Integer>();
        List<Integer> atTwo = new ArrayList<Integer>();

        int atTime = 0;
        int jingTime = 0;
        int startT = 0;

        //图片
        while (true) {
            // Each pass finds the next marker at or after startT and records its start. Resuming
            // one past it finds every occurrence, in ascending order, and each find is logged at
            // info level.
            if (resultMsgFull.indexOf("查看图片", startT) != -1) {
                Log.i("TAG", "find:" + resultMsgFull.indexOf("查看图片", startT));
                tupianList.add(resultMsgFull.indexOf("查看图片", startT));
                startT = resultMsgFull.indexOf("查看图片", startT) + 1;
            } else
                break;
        }

        // One pass pairs markers by state. jingTime alternates, so each '#' is an opener or a
        // closer in turn, and atTime makes the first ':' after an '@' its end. Each '@' adds a
        // start but one ':' closes them all, so "@a @b:" gives starts [0,3] and end [5]. Lists 0/1
        // and 2/3 can therefore differ in length.
        for (int i = 0; i < resultMsgFull.length(); i++) {
            if (resultMsgFull.charAt(i) == 64) {//@
                atTime = 1;
                atStartList.add(i);
            } else
                //话题
                if (resultMsgFull.charAt(i) == 35 && jingTime == 0) {//#
                    jingStartList.add(i);
                    jingTime++;

                } else if (resultMsgFull.charAt(i) == 35 && jingTime == 1) {//#
                    jingEndList.add(i);
                    jingTime = 0;
                } else if (atTime == 1 && resultMsgFull.charAt(i) == 58) {//:
                    atTime = 0;
                    atEndList.add(i);
                }
        }


        //正则表达式找出符号 #  #
        String regexEmotion2 = "#.+?#";
        // The regex is non-greedy and needs at least one character between the '#' pair, and '.'
        // does not cross newlines. So "##" yields a scan pair (0,1) but no regex match. end() is
        // exclusive: for "#a#", list 6 holds 3 while list 3 holds 2.
        Pattern patternEmotion2 = Pattern.compile(regexEmotion2);
        Matcher matcherEmotion2 = patternEmotion2.matcher(resultMsgFull);
        while (matcherEmotion2.find()) {
            jingOne.add(matcherEmotion2.start());
            jingTwo.add(matcherEmotion2.end());
        }

        //正则表达式找出符号 @ :
        String regexEmotion3 = "@.+?:";
        // Runs from an '@' to the nearest ':' after at least one character, and a match swallows
        // any inner '@'. So "@a @b:" gives one match [0,6) here, against two starts in the scan.
        Pattern patternEmotion3 = Pattern.compile(regexEmotion3);
        Matcher matcherEmotion3 = patternEmotion3.matcher(resultMsgFull);
        while (matcherEmotion3.find()) {
            atOne.add(matcherEmotion3.start());
            atTwo.add(matcherEmotion3.end());
        }

        // Keys: 0 and 1 hold scanned '@' starts and ':' ends; 2 and 3 hold scanned '#' openers and
        // closers; 4 holds image marker offsets; 5 and 6 hold regex '#...#' starts and exclusive
        // ends; 7 and 8 hold regex '@...:' starts and exclusive ends.
        Map<Integer, List<Integer>> integerListMap = new HashMap<Integer, List<Integer>>();
        integerListMap.put(0, atStartList);
        integerListMap.put(1, atEndList);
        integerListMap.put(2, jingStartList);
        integerListMap.put(3, jingEndList);
        integerListMap.put(4, tupianList);

        integerListMap.put(5, jingOne);
        integerListMap.put(6, jingTwo);
        integerListMap.put(7, atOne);
        integerListMap.put(8, atTwo);
        return integerListMap;
    }

}
