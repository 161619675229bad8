/*
 * Returns the first system locale as language, hyphen, country, so English for the US gives en-US.
 */
package com.velvera.social_space.channels;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public final class DeviceLocale {
    public final String getLocaleTag() {
        Resources system = Resources.getSystem();
        Locale systemLocale = ConfigurationCompat.getLocales(system.getConfiguration()).get(0);
        // The system resources give the device locale rather than the app's. A locale with an
        // empty country ends with a hyphen, so fr gives fr-.
        return ((systemLocale != null ? systemLocale.getLanguage() : null) + "-") + (systemLocale != null ? systemLocale.getCountry() : null);
    }
}
