package org.elteren.common.util;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class LinkCommonDateUtils {

    /**
     * <ol>
     * <li> 日付のデフォルトフォーマット<code>DEFAULT_DATE_FORMAT_PATTERN</code></li>
     * <li> 日付のフォーマットクラス<code>DATE_FORMAT</code></li>
     * </ol>
     */
    private static final String DEFAULT_DATE_FORMAT_PATTERN = "yyyy/MM/dd";
    private static final DateFormat DATE_FORMAT = new DateFormat(
            DEFAULT_DATE_FORMAT_PATTERN);

    /**
     * 日付を文字列に変換するメソッド
     * 
     * @param date
     * @return
     */
    public static String getDateStringByDate(Date date) {
        if (date == null) {
            return "";
        }
        return LinkCommonDateUtils.DATE_FORMAT.format(date);
    }

    /**
     * 日付文字列を日付クラスに変換するメソッド
     * 
     * @param dateString
     * @return
     * @throws ParseException
     */
    public static Date getDateByDateString(String dateString)
            throws ParseException {

        if (StringUtils.isBlank(dateString)) {
            return null;
        }

        return LinkCommonDateUtils.DATE_FORMAT.parse(dateString);
    }

    /**
     * 日本人向けのメソッド
     * <ol>
     * <li>
     * 指定の日付を日本語のフォーマットで取得するメソッド</li>
     * </ol>
     * 
     * @param date
     * @return
     */
    public static String getJapaneseDate(Date date) {
        return getDateFormat(date, java.text.DateFormat.FULL, Locale.JAPAN);
    }

    /**
     * 日付文字列を日付オブジェクトに変換するメソッド<br/>
     * 指定の表記スタイルとロケールで解析します．
     * 
     * @param dateString
     * @return
     * @throws ParseException
     */
    public static Date getDateByDateString(String dateString, int style,
            Locale locale) throws ParseException {
        java.text.DateFormat df = java.text.DateFormat.getDateInstance(style,
                locale);
        return df.parse(dateString);
    }

    /**
     * 日付オブジェクトをロケールに応じた文字列に変換するメソッド
     * 
     * @param date
     * @param style
     *            日付の表記スタイルを表す定数．
     * @param locale
     * @return
     */
    public static String getDateFormat(Date date, int style, Locale locale) {
        java.text.DateFormat df = java.text.DateFormat.getDateInstance(style,
                locale);
        return df.format(date);
    }

    /**
     * ロケールに応じて日付文字列を日付オブジェクトに変換するメソッド
     * <ol>
     * <li>言語コードによって表示形式を変える．</li>
     * </ol>
     * 
     * @param dateString
     * @param languageCode
     *            言語コード
     * @return
     * @throws ParseException
     */
    public static Date getDateByString(String dateString, String languageCode)
            throws ParseException {
        Locale locale = new Locale(languageCode);
        int style = java.text.DateFormat.MEDIUM;
        if (Locale.JAPANESE.equals(locale)) {
            style = java.text.DateFormat.FULL;
        }
        return getDateByDateString(dateString, style, locale);
    }

    /**
     * ロケールに応じて日付を文字列に変換するメソッド
     * <OL>
     * <li>言語コードによって表示形式を変える．</li>
     * </OL>
     * 
     * @param date
     * @param languageCode
     *            言語コード
     * @return
     */
    public static String getDateAsString(Date date, String languageCode) {
        Locale locale = new Locale(languageCode);
        int style = java.text.DateFormat.MEDIUM;

        if (Locale.JAPANESE.equals(locale)) {
            style = java.text.DateFormat.FULL;
        }

        return getDateFormat(date, style, locale);
    }

    /**
     * 指定のフォーマットで日付を文字列に変換する
     * 
     * @param date
     * @param format
     * @return formatted date
     */
    public static String getFormattedDateAsString(Date date, String format) {
        if (date == null) {
            return "";
        }
        DateFormat df = new DateFormat(format);
        return df.format(date);
    }

}
