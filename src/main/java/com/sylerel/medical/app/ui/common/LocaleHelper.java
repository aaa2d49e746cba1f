/*
 * Applies the app's chosen language to Android resources. onAttach reads the language tag stored
 * in StaticData.lang and passes it to setLocale. setLocale picks one of two update paths by API
 * level. On API 24 and above the caller gets a new configured Context back. On older APIs the
 * existing context's resources are changed in place and the same context is returned.
 * getCurrentLocale and getLocaleForLang only convert a tag to a Locale and change nothing.
 */
package com.sylerel.medical.app.ui.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.utils.Log;

import java.util.Locale;

import com.sylerel.medical.app.ui.common.LogMessage;

public class LocaleHelper {
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = Locale.forLanguageTag(language);
        // Changes the process-wide default locale as well, so locale-sensitive formatting
        // elsewhere follows the new language on this path.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // Writes into the shared Resources object, so every user of these resources sees the new
        // locale, not only this context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    public static Context onAttach(Context context) {
        Log.d("FindChangeLang", new LogMessage(6));
        // The returned context must be used in place of the one passed in; on API 24 and above the
        // original context keeps its old locale.
        return setLocale(context, StaticData.lang);
    }

    public static String getOnAttachLogMessage() {
        return "LocaleHelper.onAttach " + StaticData.lang;
    }

    public static Context setLocale(Context context, String language) {
        if (Build.VERSION.SDK_INT >= 24) {
            return updateResources(context, language);
        }
        return updateResourcesLegacy(context, language);
    }

    @TargetApi(24)
    private static Context updateResources(Context context, String language) {
        // A blank Configuration with only the locale set; createConfigurationContext applies just
        // that override on top of the context's existing configuration.
        Configuration configuration = new Configuration();
        configuration.setLocale(Locale.forLanguageTag(language));
        // Neither Locale.setDefault nor the original context's resources are touched on this path.
        return context.createConfigurationContext(configuration);
    }

    public static Locale getCurrentLocale() {
        return getLocaleForLang(StaticData.lang);
    }

    public static Locale getLocaleForLang(String lang) {
        // Expects a BCP 47 tag; for example, "pt-BR" gives language "pt" and country "BR".
        return Locale.forLanguageTag(lang);
    }
}
