/*
 * Covers the ticket screens reached from the drawer after sign-in, against a BankServer started
 * once for the class. openTickets walks the drawer, the ticket-kind dashboard and the mPIN entry,
 * then returns the list activity that follows, whatever mPIN was typed. The flight test downloads
 * a ticket PDF through the download sheet and checks the saved file and the intent that views it;
 * the bus test checks that a wrong mPIN leaves the list empty.
 */
package com.nornerix.nordarel.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.ticket.fragment.file_downloader.FileDownloadFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyTicketsTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in, opens my tickets from the drawer, picks a kind and types the mPIN; returns the list screen. */
    private static FragmentActivity openTickets(String kind, String mpin) throws Exception {
        MainActivity main = TestSupport.signIn().get();
        TestSupport.openDrawerItem(main, R.id.nav_tickets);
        // Each screen is taken from the intent its predecessor started, so these steps must run in
        // this order.
        FragmentActivity dashboard = TestSupport.<FragmentActivity>next(main).get();
        TestSupport.clickText(dashboard, kind);
        TestSupport.enterMpin(dashboard, mpin);
        // The list screen opens even after a wrong mPIN; the refusal arrives later as a dialog.
        return TestSupport.<FragmentActivity>next(dashboard).get();
    }

    @Test
    public void flightTicketIsListedAndItsPdfDownloadsAndOpens() throws Exception {
        FragmentActivity list = openTickets("Flight tickets", Bank.MPIN);
        RecyclerView tickets = list.findViewById(R.id.rvTickets);
        TestSupport.waitFor(() -> tickets.getAdapter().getItemCount() > 0);
        // One flight ticket is seeded, and its date line ends with the ticket number TKT5001.
        assertEquals(List.of("Kathmandu - Pokhara, Buddha Air U4 601"), TestSupport.rowTexts(tickets, R.id.tvTicketTitle));
        assertTrue(TestSupport.rowTexts(tickets, R.id.tvTicketDate).get(0).endsWith("TKT5001"));

        tickets.getChildAt(0).findViewById(R.id.btnDownloadTicket).performClick();
        // The download button adds a FileDownloadFragment sheet; its first button downloads the
        // file and is relabelled View once the file is saved.
        TestSupport.waitFor(() -> TestSupport.find(list.getSupportFragmentManager(), FileDownloadFragment.class) != null);
        android.view.View sheet = TestSupport.find(list.getSupportFragmentManager(), FileDownloadFragment.class).requireView();
        TextView button = sheet.findViewById(R.id.buttonOne);
        button.performClick();
        TestSupport.waitFor(() -> "View".contentEquals(button.getText()));

        File pdf = new File(list.getExternalFilesDir(null), "TKT5001.pdf");
        // ISO-8859-1 maps each byte to one char, so the PDF's text can be searched whatever binary
        // data surrounds it.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("Ticket: TKT5001"));
        button.performClick();
        // A second tap on the same button opens a chooser that wraps an ACTION_VIEW intent for the
        // saved file.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is shared through the app's FileProvider authority (the package name plus
        // .fileprovider), and read permission is granted to the viewer.
        assertEquals(FileProvider.getUriForFile(list, list.getPackageName() + ".fileprovider", pdf), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void wrongMpinShowsTheServersRefusal() throws Exception {
        Activity list = openTickets("Bus tickets", "9999");

        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && "Invalid mPIN".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()));
        // No tickets are loaded after the refusal.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvTickets)).getAdapter().getItemCount());
    }
}
