/*
 * Exercises the bank-card list and the add-card form against the test server. Each test saves a
 * member id, opens the list and waits for the real-name state to be stored in preferences, since
 * adding a card depends on it. It then acts on the list or the form and checks the cards that the
 * server's store keeps.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangeBankCardInformationActivityTest extends ShopTest {

    private ChangeBankCardInformationActivity openCards(String mbrId) throws InterruptedException {
        preferences.put("mbrId", mbrId);
        ChangeBankCardInformationActivity cards = open(ChangeBankCardInformationActivity.class, null);
        // A non-empty isaRealName shows that the real-name answer has arrived and been saved.
        waitUntil(() -> preferences.getString("isaRealName", "").length() > 0);
        return cards;
    }

    /** The member's cards; one made the default, one deleted, as the server keeps them. */
    @Test
    public void cardsDefaultAndDelete() throws Exception {
        ChangeBankCardInformationActivity cards = openCards("1");
        RecyclerView list = cards.findViewById(R.id.rv_bank);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Row 1 is the second card. After tapping its default button, the test waits for the store
        // to make card 2 the default and lets pending work settle before deleting row 0, so the
        // two requests do not overlap.
        list.getChildAt(1).findViewById(R.id.tv_default).performClick();
        waitUntil(() -> server.store.defaultCard("1").bankCardId.equals("2"));
        settle();
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The store starts with two cards in all, so one left means the delete reached the server.
        assertEquals(1, server.store.bankCards.size());
    }

    /** Adding a card opens the form after the real-name check; the card is saved in the real name. */
    @Test
    public void addCard() throws Exception {
        ChangeBankCardInformationActivity cards = openCards("1");
        cards.findViewById(R.id.ll_change).performClick();
        // The form is opened with the intent the list started, and it shows the member's real name
        // already filled in.
        BankCardInformationActivity form = open(BankCardInformationActivity.class, nextStarted(cards));
        assertEquals("张三", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        ((EditText) form.findViewById(R.id.et_card)).setText("6228480000111122223");
        form.findViewById(R.id.tv_commit).performClick();
        // An empty bank field is refused on the screen before any request is sent.
        assertEquals("请输入开户银行", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_bank)).setText("中国农业银行");
        form.findViewById(R.id.tv_commit).performClick();
        // A third card in the store, at index 2, is the one just submitted.
        waitUntil(() -> server.store.bankCards.size() == 3);
        assertEquals("中国农业银行", server.store.bankCards.get(2).openBank);
    }

    /** Without the real-name check the form doesn't open, and the server refuses a card. */
    @Test
    public void noCardBeforeRealName() throws Exception {
        // Member 2 has no real-name check, so tapping add starts nothing. The form, opened
        // directly instead, is refused by the server.
        ChangeBankCardInformationActivity cards = openCards("2");
        cards.findViewById(R.id.ll_change).performClick();
        assertNull(nextStarted(cards));
        BankCardInformationActivity form = open(BankCardInformationActivity.class, null);
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_card)).setText("6228480000111122223");
        ((EditText) form.findViewById(R.id.et_bank)).setText("中国农业银行");
        form.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> ShadowToast.showedToast("请先实名认证"));
        assertEquals(2, server.store.bankCards.size());
    }
}
