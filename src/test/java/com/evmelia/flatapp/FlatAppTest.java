/*
 * Robolectric tests that drive the app as a user would: they start MainActivity, show a pager
 * page, tap its buttons and answer the dialogs that follow, then check started intents, toasts,
 * dialog messages, the backup file and the contacts rows. Each test begins with the two in-memory
 * contacts from addContacts. The helpers idle the main looper after every tap, so posted work and
 * tasks have finished before the asserts run.
 */
package com.evmelia.flatapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmelia.flatapp.stubs.ContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FlatAppTest {
	/**
	 * Expected texts, compared verbatim: INVALID with the latest toast, NOT_SAVED with a dialog
	 * message.
	 */
	private static final String INVALID = "شماره وارد شده نامعتبر است!";
	private static final String NOT_SAVED = "فایل پشتیبان مخاطبین ذخیره نشد!";

	/** Contacts that can't be written: the batch update fails. */
	public static class ReadOnlyContacts extends ContactsProvider {
		@Override
		public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
				throws OperationApplicationException {
			// Any batched write to the contacts fails here, while queries still answer from the
			// added rows.
			throw new OperationApplicationException("read-only");
		}
	}

	/**
	 * The start: the phone has two contacts, Ali with a landline and a mobile, and Sara. Tasks
	 * run at once, so that their dialogs follow the tap.
	 */
	@Before
	public void addContacts() {
		// Each AsyncTask's background work runs on the calling thread, so a task ends within the
		// tap or looper idle that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Registers the in-memory contacts under the contacts authority, so the app's content
		// resolver queries and updates reach them.
		ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class,
				ContactsContract.AUTHORITY);
		contacts.add("Ali", "07112341234", "09121234567");
		contacts.add("Sara", "+987113455678");
	}

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Shows the page at position, as the pager does, and returns its view. */
	private View page(MainActivity activity, int position) {
		// Without smooth scrolling the page is current at once; the idle lets the pager attach its
		// fragment before the lookup.
		MainActivity.mViewPager.setCurrentItem(position, false);
		shadowOf(activity.getMainLooper()).idle();
		// The tag has the form FragmentPagerAdapter gives its fragments: android:switcher:, the
		// pager id, a colon, then the position.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	private void click(View page, int id) {
		page.findViewById(id).performClick();
		// Idles the main looper so that whatever the click posts, a dialog included, is done
		// before the asserts.
		shadowOf(page.getContext().getMainLooper()).idle();
	}

	/** Taps the latest dialog's button and waits for what it starts to end. */
	private AlertDialog answer(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(dialog.getContext().getMainLooper()).idle();
		// The tap may open a new dialog, such as a task's result message; if none opens, this
		// returns the same dialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private ServicesDetails open(Intent intent) {
		return Robolectric.buildActivity(ServicesDetails.class, intent).setup().get();
	}

	private String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startOpensFourPagesAndHelpOnFirstRunOnly() {
		MainActivity activity = start();
		assertEquals(4, MainActivity.mViewPager.getAdapter().getCount());
		// The first start in a test opens HelpScreen and clears firstRun; a second start in the
		// same test finds the flag false and opens nothing.
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpScreen.class.getName(), help.getComponent().getClassName());
		assertFalse(activity.getSharedPreferences("FlatApp", 0).getBoolean("firstRun", true));
		assertNull(shadowOf(start()).getNextStartedActivity());
	}

	@Test
	public void helpScreenClosesOnTap() {
		Intent intent = shadowOf(start()).getNextStartedActivity();
		HelpScreen help = Robolectric.buildActivity(HelpScreen.class, intent).setup().get();
		help.findViewById(R.id.help_screen).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void pageButtonsWrapRound() {
		MainActivity activity = start();
		// With four pages, Prev on page 0 wraps to 3 and Next on page 3 wraps to 0, while Next on
		// page 1 just moves to 2.
		click(page(activity, 0), R.id.imgbtnPrevPage);
		assertEquals(3, MainActivity.mViewPager.getCurrentItem());
		click(page(activity, 3), R.id.imgbtnNextPage);
		assertEquals(0, MainActivity.mViewPager.getCurrentItem());
		click(page(activity, 1), R.id.imgbtnNextPage);
		assertEquals(2, MainActivity.mViewPager.getCurrentItem());
	}

	@Test
	public void searchShowsNewNumberOrToast() {
		View search = page(start(), 0);
		EditText phone = (EditText) search.findViewById(R.id.etxtPhone);
		EditText result = (EditText) search.findViewById(R.id.etxtResult);
		phone.setText("07112341234");
		click(search, R.id.imgbtnSearch);
		// 07112341234 normalizes to 7112341234, which converts to 07100552234; an empty entry
		// leaves the result empty and shows the INVALID toast.
		assertEquals("07100552234", result.getText().toString());
		phone.setText("");
		click(search, R.id.imgbtnSearch);
		assertEquals("", result.getText().toString());
		assertEquals(INVALID, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callStartsCallIntentWithNewNumber() {
		MainActivity activity = start();
		// Drains the HelpScreen intent from the first run, so the next started intent is the call.
		shadowOf(activity).getNextStartedActivity();
		View search = page(activity, 0);
		((EditText) search.findViewById(R.id.etxtPhone)).setText("07113455678");
		click(search, R.id.imgbtnCall);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:07100623678", call.getDataString());
	}

	@Test
	public void backupWritesOneVCardPerContact() throws Exception {
		File backup = new File(MainActivity.storage_path);
		// A directory at the backup path makes the first save fail with NOT_SAVED; deleting that
		// empty directory lets the second save write the file.
		backup.delete();
		backup.mkdirs();
		View contacts = page(start(), 1);
		click(contacts, R.id.imgbtnContactsBackUp);
		assertEquals(NOT_SAVED, message(answer(DialogInterface.BUTTON_POSITIVE)));
		backup.delete();
		click(contacts, R.id.imgbtnContactsBackUp);
		AlertDialog saved = answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(message(saved).contains("contacts.vcf"));
		String cards = new String(Files.readAllBytes(backup.toPath()), "UTF-8");
		// Splitting on the card start yields one piece more than there are cards, so two contacts
		// give three pieces; Ali's two numbers sit in one card, in row order.
		assertEquals(2, cards.split("BEGIN:VCARD").length - 1);
		assertTrue(cards.contains("TEL:07112341234\r\nTEL:09121234567"));
		assertTrue(cards.contains("TEL:+987113455678"));
	}

	@Test
	public void restoreOpensBackupFileOrSaysMissing() throws Exception {
		File backup = new File(MainActivity.storage_path);
		backup.delete();
		MainActivity activity = start();
		shadowOf(activity).getNextStartedActivity();
		View contacts = page(activity, 1);
		click(contacts, R.id.imgbtnContactsRestore);
		// The missing-file message is the latest dialog right after the tap, with no button
		// pressed.
		assertTrue(message((AlertDialog) ShadowAlertDialog.getLatestDialog()).startsWith("فایل پشتیبان وجود ندارد!"));
		backup.getParentFile().mkdirs();
		// An empty file is enough here, since only the VIEW intent's path and type are checked.
		backup.createNewFile();
		click(contacts, R.id.imgbtnContactsRestore);
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(backup.getPath(), view.getData().getPath());
		assertEquals("text/x-vcard", view.getType());
	}

	@Test
	public void renewUpdatesConvertibleNumbersOnly() {
		MainActivity activity = start();
		click(page(activity, 1), R.id.imgbtnRenewContactsNumbers);
		AlertDialog done = answer(DialogInterface.BUTTON_POSITIVE);
		// Ali's landline and Sara's number convert, but Ali's mobile 09121234567 gets no new
		// number and stays as it is, so the count is 2.
		assertEquals("تعداد 2 شماره بروزرسانی شد!", message(done));
		Cursor numbers = activity.getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);
		StringBuilder all = new StringBuilder();
		while (numbers.moveToNext())
			all.append(numbers.getString(numbers.getColumnIndex(Phone.NUMBER))).append(' ');
		// Rows keep their order: Ali's two numbers, then Sara's, whose +98 form becomes
		// 07100623678.
		assertEquals("07100552234 09121234567 07100623678 ", all.toString());
		// The new provider replaces the contacts with Reza alone; his 07112341500 converts to
		// 07136201500, so there is a change to write, and the throwing applyBatch produces the
		// failure message.
		Robolectric.setupContentProvider(ReadOnlyContacts.class, ContactsContract.AUTHORITY)
				.add("Reza", "07112341500");
		click(page(activity, 1), R.id.imgbtnRenewContactsNumbers);
		assertEquals("بروز رسانی شماره ها انجام نشد!", message(answer(DialogInterface.BUTTON_POSITIVE)));
	}

	@Test
	public void serviceButtonsOpenTheirPages() {
		MainActivity activity = start();
		shadowOf(activity).getNextStartedActivity();
		View services = page(activity, 2);
		int[] buttons = { R.id.imgbtnADSL, R.id.imgbtnTel, R.id.imgbtnTelServices,
				R.id.imgbtnMobile, R.id.imgbtnPubRel, R.id.imgbtn1818 };
		String[] headings = { "ADSL", "تلفن ثابت", "خدمات تلفن", "تلفن همراه", "روابط عمومی", "1818" };
		for (int i = 0; i < buttons.length; i++) {
			click(services, buttons[i]);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// Each button's own resource id travels as the id extra, and the details page opened
			// with it begins with the matching heading.
			assertEquals(buttons[i], intent.getIntExtra("id", -1));
			ServicesDetails details = open(intent);
			assertTrue(text(details, R.id.txtServiceDetails).startsWith(headings[i]));
			details.findViewById(R.id.imgbtnPrevPage).performClick();
			assertTrue(details.isFinishing());
		}
	}

	@Test
	public void menuOpensHelpPage() {
		MainActivity activity = start();
		shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The menu sends id 0, which no resource id has, for the help text; the details page's own
		// menu item sends 0 again.
		assertEquals(0, intent.getIntExtra("id", -1));
		ServicesDetails help = open(intent);
		assertTrue(text(help, R.id.txtServiceDetails).startsWith("راهنما"));
		shadowOf(help).clickMenuItem(R.id.action_settings);
		assertEquals(0, shadowOf(help).getNextStartedActivity().getIntExtra("id", -1));
	}
}
