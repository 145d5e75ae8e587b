/*
 * Robolectric tests of the cash module, driven through GameAction as the game would call it and
 * checked against the data of CashServer user "42". They open the cash screen and its record list,
 * follow a record into its detail screen, resubmit the record or edit its account, and read the
 * figures on the dividend and invite screens. Each screen is reached by catching the intents the
 * current activity starts and building the target activity from them, so results between screens
 * are handed over by hand.
 */
package com.ly.gamecash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.gamecash.entity.CashMainEntity;
import com.ly.lxdr.AppTestBase;
import com.ly.lxdr.GameAction;
import com.ly.statistics.LYClickManager;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import standin.CashServer;

public class CashTest extends AppTestBase {

    /**
     * This is the same object CashServer.users holds, so the tests both arrange server data and
     * see the server's changes through it.
     */
    private final CashServer.User user = CashServer.users.get("42");

    /** The last cls activity that from started, set up from its intent (kept in request[0]). */
    private static <T extends Activity> T open(Activity from, Class<T> cls, Intent[] request) {
        // Idling first lets queued startActivity calls run. The loop drains every intent started
        // so far, so a later open on the same activity sees only newer ones; if none matches,
        // request[0] keeps whatever it held before.
        shadowOf(getMainLooper()).idle();
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (new ComponentName(from, cls).equals(i.getComponent())) request[0] = i;
        }
        return Robolectric.buildActivity(cls, request[0]).setup().get();
    }

    /** The app started, the cash module set up as the game does. */
    private void start() {
        startApp(true);
        GameAction.initCash("wl", "wb", "gk", "gc");
    }

    private CashActivity cash() throws Exception {
        start();
        GameAction.goCash("42");
        CashActivity cash = open(activity, CashActivity.class, new Intent[1]);
        LinearLayout list = cash.findViewById(R.id.ll_gamecash_cash_records);
        // Records load asynchronously; this user is expected to have three rows, the first being a
        // 1.00 cash-out.
        idleUntil(() -> list.getChildCount() == 3);
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("Cash 1.00"));
        return cash;
    }

    private static CashRecordDetailActivity detail(CashActivity cash, int record, Intent[] request) {
        ((LinearLayout) cash.findViewById(R.id.ll_gamecash_cash_records)).getChildAt(record).performClick();
        return open(cash, CashRecordDetailActivity.class, request);
    }

    private static void recommit(Activity detail, boolean yes) {
        detail.findViewById(R.id.btn_tv_gamecash_cashrecord_detail_recommit).performClick();
        detail.findViewById(yes ? R.id.btn_gamecash_window_commit_toast_ok : R.id.btn_gamecash_window_commit_toast_cancel).performClick();
    }

    @Test
    public void recommitConfirmedClosesDetailWithEvents() throws Exception {
        // Set before the screen loads, so the record arrives from the server as "Failed".
        user.records.get(0)[2] = "Failed";
        CashActivity cash = cash();
        // Cleared after the list opens, so only events from the detail screen are checked.
        UMGameAgent.calls.clear();
        LYClickManager.calls.clear();
        Intent[] request = new Intent[1];
        CashRecordDetailActivity detail = detail(cash, 0, request);
        assertEquals("o1", request[0].getStringExtra("order_id"));
        assertEquals("s42", request[0].getStringExtra("sign"));
        assertEquals(user.account, request[0].getStringExtra("account"));
        recommit(detail, true);
        idleUntil(detail::isFinishing);
        assertEquals("Resubmitted", user.records.get(0)[2]);
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("isChange", false));
        // Each event must reach both analytics recorders.
        for (List<String> calls : Arrays.asList(UMGameAgent.calls, LYClickManager.calls)) {
            assertTrue(calls.containsAll(Arrays.asList("onEvent(txddxxct)", "onEvent(txcttcqr)")));
        }
    }

    @Test
    public void recommitOnlyOnYesAndStaysOpenOnFailure() throws Exception {
        CashRecordDetailActivity detail = detail(cash(), 1, new Intent[1]);
        recommit(detail, false);
        // Cancel closes the confirm window and starts no request, so no progress dialog has been
        // created.
        assertNull(detail.findViewById(R.id.btn_gamecash_window_commit_toast_ok));
        assertNull(ReflectionHelpers.getField(detail, "progressDialog"));
        String[] record = user.records.get(1);
        try {
            // Two failing resubmits: first with record[4] changed from "o2" to "unknown", then
            // with user.sign set to null. Each time the progress dialog must close and the detail
            // screen must stay open.
            for (int error = 0; error < 2; error++) {
                record[4] = error == 0 ? "unknown" : "o2";
                user.sign = error == 0 ? "s42" : null;
                recommit(detail, true);
                ProgressDialog progress = ReflectionHelpers.getField(detail, "progressDialog");
                idleUntil(() -> !progress.isShowing());
                assertFalse(progress.isShowing() || detail.isFinishing());
            }
        } finally {
            record[4] = "o2";
            user.sign = "s42";
        }
    }

    @Test
    public void editsReturnTheSavedAccount() throws Exception {
        CashActivity cash = cash();
        Intent[] request = new Intent[1], edit = new Intent[1];
        CashRecordDetailActivity detail = detail(cash, 0, request);
        detail.findViewById(R.id.btn_tv_gamecash_cashrecord_detail_edit).performClick();
        Activity editor = open(detail, RealnameActivity.class, edit);
        assertEquals(user.idCard, ((EditText) editor.findViewById(R.id.et_gamecash_id_card)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_gamecash_real_name)).setText("Li Si");
        editor.findViewById(R.id.btn_gamecash_save).performClick();
        idleUntil(editor::isFinishing);
        assertEquals("Li Si", user.realName);
        // Each activity is built on its own, so the editor's result is passed to the detail screen
        // by hand, with the intent that started the editor.
        shadowOf(detail).receiveResult(edit[0], shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        detail.finish();
        assertEquals("Li Si", shadowOf(detail).getResultIntent().getStringExtra("real_name"));

        // Record 1 edits a WeChat account, while record 0 opens the real-name screen. request and
        // edit are reused, and open overwrites them.
        detail = detail(cash, 1, request);
        detail.findViewById(R.id.btn_tv_gamecash_cashrecord_detail_edit).performClick();
        editor = open(detail, WeChatAccountActivity.class, edit);
        ((EditText) editor.findViewById(R.id.et_gamecash_wechat_account)).setText("wx_lisi");
        editor.findViewById(R.id.btn_gamecash_save).performClick();
        idleUntil(editor::isFinishing);
        assertEquals("wx_lisi", user.wxAccount);
        shadowOf(detail).receiveResult(edit[0], shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        detail.finish();
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("wx_lisi", ((CashMainEntity.WeChat) result.getParcelableExtra("wechat")).account);
    }

    @Test
    public void figuresFromServer() throws Exception {
        start();
        GameAction.getFengHonReward("42");
        Activity fenhong = open(activity, FenhongDragonActivity.class, new Intent[1]);
        // Called only after the first open has drained the dividend screen's intent. Otherwise
        // that open would consume both intents, and the second open would find no invite intent.
        GameAction.goInvite("k1");
        Activity invite = open(activity, InviteFriendsActivity.class, new Intent[1]);
        TextView today = fenhong.findViewById(R.id.tv_gamecash_figure_second), reward = invite.findViewById(R.id.tv_gamecash_figure_second);
        // Both screens fill their second figure from the server, so the test waits until both have
        // text before checking all four figures.
        idleUntil(() -> today.length() > 0 && reward.length() > 0);
        assertEquals("Dividend total: 12.50", ((TextView) fenhong.findViewById(R.id.tv_gamecash_figure_first)).getText().toString());
        assertEquals("Dividend today: 0.30", today.getText().toString());
        assertEquals("Friends invited: 3", ((TextView) invite.findViewById(R.id.tv_gamecash_figure_first)).getText().toString());
        assertEquals("Invite reward: 1.50", reward.getText().toString());
    }
}
