/*
 * Robolectric test for the user detail screen that compares shown fields with stub member MF1002's
 * stored data. It checks that the edit button opens the profile editor on the personal tab. After
 * switching to the KYC tab, it checks bank fields and that the same button opens the bank detail
 * editor.
 */
package com.melvevia.moneyfy.Dashboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;
import com.melvevia.moneyfy.UserData.Activity.AddBankDetailActivity;
import com.melvevia.moneyfy.UserData.Activity.UpdateProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    @Test
    public void showsPersonalAndKycTabsAndEditsTheShownTab() {
        TestSupport.login("MF1002", "Ravi@1234");
        // Expected values come from the stub store rather than literals, so the test follows the
        // store's data.
        Member m = TestSupport.server().store().member("MF1002");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("FromBottom", true)).setup().get();
        // Profile data loads asynchronously; the name appearing marks the load as done.
        TestSupport.waitUntil(() -> text(detail, R.id.name).equals(m.name));
        assertEquals(m.address, text(detail, R.id.address));
        assertEquals(m.city, text(detail, R.id.city));
        assertEquals(m.panNumber, text(detail, R.id.pan));

        detail.findViewById(R.id.editFab).performClick();
        assertEquals(UpdateProfileActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The KYC tab shows its view and hides the personal one, and this changes which screen the
        // edit button starts.
        detail.findViewById(R.id.kycDetailTab).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.kycDetailView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.persnalDetailView).getVisibility());
        assertEquals(m.bankName, text(detail, R.id.bank));
        assertEquals(m.accountNo, text(detail, R.id.number));
        assertEquals(m.ifsc, text(detail, R.id.ifscCode));
        detail.findViewById(R.id.editFab).performClick();
        assertEquals(AddBankDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads a TextView's text by id.
     */
    private static String text(UserDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
