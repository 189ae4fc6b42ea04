/*
 * isCn and isEn look only at the language code of the default Locale, so zh-CN and zh-TW both
 * count as Chinese.
 */
package com.evvenor.xungengyuan.tools;

import java.util.Locale;

//界面文字翻译：键就是中文原文。没有代码加载语言包，所以原样返回
public class LanguageUtil {

    public static String getFinalLanguage(String chinese) {
        return chinese;
    }

    public static boolean isCn() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isEn() {
        return "en".equals(Locale.getDefault().getLanguage());
    }
}
