/*
 * Checks, under Robolectric, that the app's compiled resources agree with the code and manifest
 * that use them. Every generated R constant must resolve back to a resource of the same type and
 * name, and the login layout must carry its hints, button label and password masking. The manifest
 * identity must point at the expected R ids, and the two themes must set their window flags. The
 * wallet prompt must have non-empty texts and a logo, and the tray authority must derive from the
 * package name. All tests read through the one Application and Resources held in the fields.
 */
package com.evrivio.island.is.home;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyRFieldNamesItsResource() throws Exception {
        // The app's own R and the two library R classes are checked alike, since each merges into
        // the same resource table.
        for (Class<?> r : new Class<?>[] {R.class, com.zenbevio.udp.aptoide.R.class, net.grandcentrix.tray.R.class}) {
            for (Class<?> type : r.getClasses()) {
                // Fields are static, hence getInt(null); dots in resource names become underscores
                // in R, so entry UnityThemeSelector.Translucent must match field
                // UnityThemeSelector_Translucent.
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                }
            }
        }
    }

    @Test
    public void loginScreenShowsItsFields() {
        // Inflated without a parent, so only the views' own attributes are tested, not layout
        // params from a container.
        View screen = LayoutInflater.from(app).inflate(R.layout.udp_login_activity, null);
        TextView email = screen.findViewById(R.id.emailText);
        TextView password = screen.findViewById(R.id.passwordText);
        assertEquals(app.getString(R.string.email), email.getHint().toString());
        assertEquals(app.getString(R.string.password), password.getHint().toString());
        assertEquals(app.getString(R.string.login), ((TextView) screen.findViewById(R.id.loginButton)).getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void applicationTakesItsIdentityFromR() {
        ApplicationInfo info = app.getApplicationInfo();
        // The label is compared as a resource id, not as resolved text.
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        // Resolving each drawable proves the file loads, not merely that the id exists.
        for (int art : new int[] {R.mipmap.app_icon, R.mipmap.app_icon_round, R.drawable.app_banner}) {
            assertNotNull(app.getDrawable(art));
        }
    }

    @Test
    public void onlyTheTranslucentThemeIsTranslucentAndBothAreFullScreen() {
        // Flags are, in order, no title, translucent, fullscreen: the plain theme is opaque, and
        // only the Translucent variant sets the middle flag.
        assertEquals("true false true", themeFlags(R.style.UnityThemeSelector));
        assertEquals("true true true", themeFlags(R.style.UnityThemeSelector_Translucent));
    }

    private String themeFlags(int style) {
        // A fresh theme per call keeps one style's attributes from leaking into the next check;
        // force true lets the style override any earlier values.
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        TypedArray a = theme.obtainStyledAttributes(new int[] {
            android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen});
        // An attribute the style never sets reads as false.
        return a.getBoolean(0, false) + " " + a.getBoolean(1, false) + " " + a.getBoolean(2, false);
    }

    @Test
    public void walletPromptHasItsTextsAndLogo() {
        for (int text : new int[] {R.string.wallet_missing, R.string.install_wallet_from_iab,
                R.string.install_wallet_from_ads, R.string.install, R.string.skip}) {
            assertFalse(app.getString(text).isEmpty());
        }
        assertNotNull(app.getDrawable(R.drawable.unity_white_logo));
    }

    @Test
    public void trayAuthorityIsThePackageNamePlusTray() {
        // A package named a.b must yield the authority a.b.tray.
        assertEquals(app.getPackageName() + ".tray", app.getString(net.grandcentrix.tray.R.string.tray__authority));
    }
}
