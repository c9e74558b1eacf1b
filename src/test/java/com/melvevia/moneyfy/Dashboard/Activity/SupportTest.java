/*
 * Robolectric test for the support screen opened with FromBottom set. It waits for four shopping
 * and four sale support rows and checks the shown address. It then clicks each shopping row and
 * checks what starts: a dial for each of two numbers, a WhatsApp link and a mailto intent.
 */
package com.melvevia.moneyfy.Dashboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void rowsCallOpenWhatsAppAndMail() {
        TestSupport.login("MF1001", "Asha@1234");
        SupportActivity s = Robolectric.buildActivity(SupportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class).putExtra("FromBottom", true)).setup().get();
        RecyclerView rv = s.findViewById(R.id.shoppingSupportRecyclerView);
        // Waits for the shopping list to load; the sale list is only checked afterward.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(4, ((RecyclerView) s.findViewById(R.id.saleSupportRecyclerView)).getAdapter().getItemCount());
        assertEquals("Moneyfy Tower, 12 Park Street, New Delhi 110001", ((TextView) s.findViewById(R.id.address)).getText().toString());

        // Row order is mobile dial, landline dial, WhatsApp, then mail.
        Intent call = open(s, rv, 0);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9000000011", call.getDataString());
        assertEquals("tel:01140000011", open(s, rv, 1).getDataString());
        assertEquals("https://api.whatsapp.com/send?phone=919000000011", open(s, rv, 2).getDataString());
        Intent mail = open(s, rv, 3);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:shopping@moneyfy.example", mail.getDataString());
    }

    private static Intent open(SupportActivity s, RecyclerView rv, int position) {
        // Re-lays out the list before every click so the requested row has a view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the next intent started by the activity, or null if none.
        return shadowOf(s).getNextStartedActivity();
    }
}
