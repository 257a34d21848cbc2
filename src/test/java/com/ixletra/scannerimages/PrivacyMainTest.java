package com.ixletra.scannerimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1-8: splash, consent and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyMainTest {
    @Before
    public void setUp() throws Exception {
        AppFlow.resetHost();
    }

    @Test
    public void firstOpenShowsPrivacyAndStartOpensMain() {
        PrivacyActivity privacy = AppFlow.launch();
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.privacyLayout).getVisibility());
        assertEquals(View.GONE, privacy.findViewById(R.id.ll_loading).getVisibility());
        Spanned text = (Spanned) ((TextView) privacy.findViewById(R.id.myprivacytext)).getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(privacy.getString(R.string.privacy_url), links[0].getURL());

        privacy.findViewById(R.id.getstart).performClick();

        assertFalse(privacy.getSharedPreferences("app_preferences", 0).getBoolean("key_first_open", true));
        assertTrue(privacy.isFinishing());
        AppFlow.next(privacy, MainActivity.class);
    }
}
