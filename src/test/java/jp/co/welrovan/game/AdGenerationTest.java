/*
 * Drives AdGeneration through MainActivity's static entry points and checks container visibility
 * at each step. A rectangle is shown by its tag, the header banner is shown and hidden, and the
 * interstitial is shown and then closed with its close button.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;

import com.socdm.d.adgeneration.ADG;

import jp.co.welrovan.otome.games.desperatesituationauctionforeign.R;

import org.junit.Test;

public class AdGenerationTest extends GameTestBase {

    @Test
    public void rectHeaderAndInterstitialRound() {
        MainActivity.initAdgRect("20001", 1);
        MainActivity.showAdgRect(true, "20001", 1);
        RelativeLayout rect = activity.findViewById(R.id.adg_rect);
        assertEquals(View.VISIBLE, rect.getVisibility());
        // The ad is child 0 because the helper inserts it at index 0 of its container.
        assertEquals("20001", ((ADG) rect.getChildAt(0)).getLocationId());

        MainActivity.initAdgRect(activity.getString(R.string.adg_banner_header_adid), 4);
        MainActivity.showAdgenerationHeader();
        View header = activity.findViewById(R.id.adg_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        MainActivity.hideAdgenerationHeader();
        assertEquals(View.GONE, header.getVisibility());

        MainActivity.initAdgenerationInterstatial();
        MainActivity.showAdgenerationInterstatial();
        View two = activity.findViewById(R.id.adg_inter_two);
        assertEquals(View.VISIBLE, two.getVisibility());
        // Clicking the close view is expected to hide the interstitial container again.
        activity.findViewById(R.id.adg_inter_two_close).performClick();
        assertEquals(View.GONE, two.getVisibility());
    }
}
