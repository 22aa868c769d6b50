/*
 * A full-screen activity that pages through four screens (search, contacts, services, about) in a
 * ViewPager, each built by one fragment class from its section number argument. onCreate assigns
 * the static flatRules and mViewPager fields, which the fragments' click handlers read later. On
 * first launch, tracked by a flag in private SharedPreferences, it opens the help screen and
 * stores the flag. The contacts page runs a vCard backup and a batch rewrite of phone numbers in
 * AsyncTasks behind progress dialogs, and hands the backup file to a vCard viewer to restore it.
 */
package com.evmelia.flatapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.evmelia.flatapp.db.FlatRules;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

 /**
  * Silences the lint check for Toast.makeText without show(), because searchLayout creates its
  * toast up front and only shows it on a failed conversion.
  */
 @SuppressLint("ShowToast") 
 public class MainActivity extends FragmentActivity {
	 
		/**
		 * Loaded from the "firstRun" preference, which defaults to true when the key is absent, so
		 * a fresh install sees the help screen once.
		 */
		private static boolean isFirstRun;
		/**
		 * Returned by the adapter's getCount and used as the modulus for the wrap-around
		 * next/previous buttons; each section number from 1 to pageCount needs a case in
		 * onCreateView, or that page's onCreateView returns null.
		 */
		static int pageCount = 4;
		/**
		 * Static so the static fragment class can move between pages from its button handlers; it
		 * is assigned in onCreate.
		 */
		static ViewPager mViewPager;
		/**
		 * Computed once when the class loads; backup overwrites this file and restore checks that
		 * it exists before opening it.
		 */
		public static String storage_path = Environment.getExternalStorageDirectory().toString() + File.separator + "contacts.vcf";
		public void checkConfiguration()
		{
			SharedPreferences settings = getSharedPreferences("FlatApp", Context.MODE_PRIVATE);
		    isFirstRun = settings.getBoolean("firstRun", true);		
		}

		/**
		 * commit() writes synchronously; the preference is then read back so isFirstRun holds the
		 * stored value.
		 */
		public void saveConfiguration()
		{
			SharedPreferences settings = getSharedPreferences("FlatApp", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("firstRun", isFirstRun);
		    editor.commit();
		    checkConfiguration();
		}
 
		/**
		 * Shared with every fragment: the search, call and renew handlers all convert numbers
		 * through it, so onCreate must assign it before any page is used.
		 */
		static FlatRules flatRules;
		/**
		 * Does nothing when no view has focus, since the window token comes from the focused view.
		 */
		public static void hideSoftKeyboard(Activity activity) {
			InputMethodManager inputMethodManager = 
					(InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if(activity.getCurrentFocus()!=null)
				inputMethodManager.hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(), 0);
		}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	// The no-title feature has to be requested before setContentView, otherwise the framework
    	// throws.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);    	

		setContentView(R.layout.activity_main);
        
		flatRules = new FlatRules(getApplicationContext());
	    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
	
	    mViewPager = (ViewPager) findViewById(R.id.pager);
	    mViewPager.setAdapter(mSectionsPagerAdapter);
	    // Hides the keyboard on every page event so a keyboard opened on the search page does not
	    // stay over other pages; onPageScrolled fires repeatedly during a swipe, so this runs many
	    // times per swipe.
	    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
	    {
			@Override
			public void onPageSelected(int position) {
				MainActivity.hideSoftKeyboard(MainActivity.this);
			}
		
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				MainActivity.hideSoftKeyboard(MainActivity.this);
			}
		
			@Override
			public void onPageScrollStateChanged(int state) {
				MainActivity.hideSoftKeyboard(MainActivity.this);
			}
	    });
	    // The flag is cleared and saved right after the help screen is started, so later launches
	    // skip it.
	    checkConfiguration();
	    if(isFirstRun)
	    {
			Intent helpScreen = new Intent(this , HelpScreen.class);
			startActivity(helpScreen);
			isFirstRun = false;
			saveConfiguration();
	    }
    }
  
    /**
     * Every menu item is handled the same way: ServicesDetails opens with id 0, whereas the
     * services page passes a button's view id instead.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		Intent servicesDetails = new Intent(this.getApplicationContext(), ServicesDetails.class);
    	servicesDetails.putExtra("id", 0);
		this.startActivity(servicesDetails);
		return true;
		}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

	/**
	 * Maps zero-based pager positions to section numbers; for example position 2 becomes section
	 * 3, which onCreateView inflates as the services layout. FragmentPagerAdapter calls getItem
	 * only when no fragment exists yet for a position.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter 
    {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new DummySectionFragment();
            Bundle args = new Bundle();
            args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles.
            return "";
        }
    }

    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * One fragment class serves all pages, picking its layout from the section number argument. It
     * reaches activity state through the static fields and is also the click listener for the
     * contacts page buttons.
     */
    public static class DummySectionFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The framework re-creates fragments through this public no-argument constructor, so all
         * per-page state must come from the arguments bundle.
         */
        public DummySectionFragment() {

        }
        
        /**
         * One shared listener passes the clicked button's resource id as the "id" extra, so
         * ServicesDetails tells the six buttons apart by that id.
         */
        private void servicesLayout(View rootView)
        {
			View.OnClickListener btnOnClickListener = new View.OnClickListener ()
			{ 
				public void onClick(View v) {
					Intent servicesDetails = new Intent(getActivity(), ServicesDetails.class);
					servicesDetails.putExtra("id", v.getId());
					startActivity(servicesDetails);
				}
			};
			
			rootView.findViewById(R.id.imgbtnADSL).setOnClickListener(btnOnClickListener);
			rootView.findViewById(R.id.imgbtnTel).setOnClickListener(btnOnClickListener);
			rootView.findViewById(R.id.imgbtnTelServices).setOnClickListener(btnOnClickListener);
			rootView.findViewById(R.id.imgbtnMobile).setOnClickListener(btnOnClickListener);
			rootView.findViewById(R.id.imgbtnPubRel).setOnClickListener(btnOnClickListener);
			rootView.findViewById(R.id.imgbtn1818).setOnClickListener(btnOnClickListener);
		} // servicesLayout

        private void searchLayout(View rootView) {
			final EditText etxtPhone = (EditText) rootView.findViewById(R.id.etxtPhone);
			final EditText etxtResult = (EditText) rootView.findViewById(R.id.etxtResult);

			ImageButton btnSearch = (ImageButton) rootView.findViewById(R.id.imgbtnSearch);
			ImageButton btnCall = (ImageButton) rootView.findViewById(R.id.imgbtnCall);
				
			// A single toast is reused and only its text is replaced, so repeated bad input reuses
			// this toast instead of building new ones.
			final Toast toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
				
			// 'Search' button click event handler
			btnSearch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					MainActivity.hideSoftKeyboard(getActivity());
					// The result is cleared first so a failed conversion leaves it empty instead
					// of showing the previous number.
					etxtResult.setText("");
					// A null or empty converted number counts as invalid input and shows the
					// toast.
					String newNumber = flatRules.getConvertedNumber(etxtPhone.getText().toString());
					if(newNumber != null && !newNumber.equals(""))
						etxtResult.setText(newNumber);
					else
					{
						toast.setText("شماره وارد شده نامعتبر است!");
						toast.show();
					}
				}
			});

			// 'Call' button click event handler
			btnCall.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					MainActivity.hideSoftKeyboard(getActivity());
					String newNumber = flatRules.getConvertedNumber(etxtPhone.getText().toString());
					if(newNumber != null && !newNumber.equals(""))
					{
						// The converted number is written to the result field and read back from
						// it to build the tel: URI; ACTION_CALL dials directly and needs the
						// CALL_PHONE permission.
						etxtResult.setText(newNumber);
						String uri = "tel:" + etxtResult.getText().toString() ;
						Intent intent = new Intent(Intent.ACTION_CALL);
						intent.setData(Uri.parse(uri));
						startActivity(intent);
					}
					else
					{
						toast.setText("شماره وارد شده نامعتبر است!");
						toast.show();
					}
				}
			});		
        }
        
        /**
         * All three buttons go to this fragment's onClick, which asks for confirmation before
         * starting any work.
         */
        private void contactsLayout(View rootView) {
			ImageButton btnBackup = (ImageButton) rootView.findViewById(R.id.imgbtnContactsBackUp);
			ImageButton btnRestore = (ImageButton) rootView.findViewById(R.id.imgbtnContactsRestore);
			ImageButton btnRenewNumbers = (ImageButton) rootView.findViewById(R.id.imgbtnRenewContactsNumbers);

			btnBackup.setOnClickListener(this);
			btnRestore.setOnClickListener(this);	
			btnRenewNumbers.setOnClickListener(this);
		}

		/**
		 * The progress dialog is shown on the UI thread before the task starts; its maximum is set
		 * later from the row count.
		 */
		final void backupContacts()
        {
			final ProgressDialog barProgressDialog = new ProgressDialog(getActivity());
			barProgressDialog.setTitle("پشتیبان گیری از مخاطبین");
			barProgressDialog.setMessage("در حال گرفتن پشتیبان ...");
			barProgressDialog.setCancelable(false);
			barProgressDialog.setIndeterminate(false);
			barProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			barProgressDialog.setProgress(0);
			
			barProgressDialog.show();

            android.os.AsyncTask<Void, Integer, Void> task = new android.os.AsyncTask<Void, Integer, Void>()
			{
				// Becomes true only after every row is written and the stream is closed;
				// onPostExecute reads it to pick the result message.
				boolean saved = false;

                @Override
                protected Void doInBackground(Void... params) 
                {
					// Phone data rows are queried, one per number, so a contact with two numbers
					// appears twice.
					Cursor cursor = getActivity().getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
					// Lookup keys of contacts already written, used to skip their later phone
					// rows.
					ArrayList<String> keys = new ArrayList<String>();
					String lookupKey;
					// With no rows the dialog is dismissed here and saved stays false, so the
					// failure alert follows.
					if (cursor != null && cursor.getCount() > 0) 
					{
						FileOutputStream mFileOutputStream = null;
						try 
						{
							// Opened without append, so each backup replaces the previous file.
							mFileOutputStream = new FileOutputStream(storage_path, false);
							barProgressDialog.setMax(cursor.getCount());
							while (cursor.moveToNext())
							{
								lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
								// one vCard per contact, even if it has several phone rows
								if(!keys.contains(lookupKey))
								{
									Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
									AssetFileDescriptor fd = getActivity().getContentResolver().
											openAssetFileDescriptor(uri, "r");
									FileInputStream fis = fd.createInputStream();
									// read to the end: the declared length may be unknown
									ByteArrayOutputStream buf = new ByteArrayOutputStream();
									// Chunks are copied until read returns zero or -1.
									byte[] chunk = new byte[4096];
									for (int n; (n = fis.read(chunk)) > 0; )
										buf.write(chunk, 0, n);
									fis.close(); // closes fd's descriptor too
									byte[] vCard = new String(buf.toByteArray()).getBytes();
									mFileOutputStream.write(vCard);
									keys.add(lookupKey);
								}

								// Progress counts phone rows, skipped duplicates included, so the
								// bar ends at its maximum; for example 3 rows for 2 contacts
								// publish 1, 2, 3 of 3.
								publishProgress(cursor.getPosition() + 1);
							}

							mFileOutputStream.close();
							saved = true;
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
							// On any failure the stream is closed and saved stays false; bytes
							// written before the failure stay in the file.
							try { if (mFileOutputStream != null) mFileOutputStream.close(); } catch (IOException ignored) {}
						}
					}
					else
						barProgressDialog.dismiss();
					if (cursor != null)
						cursor.close();

			        return null;
				}

				@Override
				public void onProgressUpdate(Integer...args) 
				{
					super.onProgressUpdate(args);
					// A zero value leaves the bar where it is.
					if(args[0] > 0)
						barProgressDialog.setProgress(args[0]);
				}
				
				@Override
				protected void onPostExecute(Void result) 
				{
					super.onPostExecute(result);
					barProgressDialog.dismiss();
					
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
					alertBuilder.setTitle("پشتیبان گیری از مخاطبین");
					alertBuilder.setMessage(saved ? " فایل پشتیبان مخاطبین در کارت حافظه با نام contacts.vcf ذخیره شد!"
							: "فایل پشتیبان مخاطبین ذخیره نشد!");
					alertBuilder.setCancelable(true);
					alertBuilder.setNeutralButton("بستن",	new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int id)
						{
							dialog.cancel();
						}
					});
					AlertDialog alertDialog = alertBuilder.create();
					alertDialog.show();

				}
            };

            task.execute();
        }

		final void renewContactsNumbers()
        {
			final ProgressDialog barProgressDialog = new ProgressDialog(getActivity());
			barProgressDialog.setTitle("بروز رسانی شماره های مخاطبین");
			barProgressDialog.setMessage("در حال بروز رسانی ...");
			barProgressDialog.setCancelable(false);
			barProgressDialog.setIndeterminate(false);
			barProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			barProgressDialog.setProgress(0);
			
			barProgressDialog.show();

            android.os.AsyncTask<Void, Integer, Integer> task = new android.os.AsyncTask<Void, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                	// The result holds the number of queued updates, 0 when there are no rows or
                	// nothing converts, and -1 when the batch throws; onPostExecute picks its
                	// message from the sign.
                	int updatedNums = 0;
	                Cursor cursor = getActivity().getContentResolver().query(
	                		ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
	                if (cursor != null && cursor.getCount() > 0) {
						barProgressDialog.setMax(cursor.getCount());
						// The first value 0 leaves the bar alone, and the second resets the
						// displayed count to 0.
						publishProgress(0, 0);
						String id, phoneNumber, newNumber;
						ArrayList <ContentProviderOperation> ops =
						        new ArrayList<ContentProviderOperation>();
						while (cursor.moveToNext()) 
	                    {
		                    id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		                    phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
		                    // Rows whose conversion gives null or empty are left unchanged.
		                    newNumber = flatRules.getConvertedNumber(phoneNumber);
		                    if(newNumber != null && !newNumber.equals(""))
		                    {
						        // Each update matches the data row by Phone._ID and sets its
						        // number; nothing is written until applyBatch runs after the loop.
						        ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
						                .withSelection(ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{id})
						                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, newNumber)
						                .build());
						        // Two values update only the message with the running count; the
						        // one-value call after it moves the bar.
						        publishProgress(0, ops.size());
		                    }
		                    
							publishProgress(cursor.getPosition() + 1);
	                    }

						cursor.close();
						updatedNums = ops.size();
						// All queued updates are sent in one applyBatch call; if it throws, the
						// result becomes -1.
						if(ops.size() > 0)
						{
							try 
							{
								getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
								updatedNums = -1;
							}
						}
	                }
	                else
	                {
	                	if (cursor != null)
	                		cursor.close();
	                	barProgressDialog.dismiss();
	                }
	                return updatedNums;
				}

				@Override
				public void onProgressUpdate(Integer... args) 
				{
					super.onProgressUpdate(args);
					if(args[0] > 0)
						barProgressDialog.setProgress(args[0]);
					// Two values mean a count update (first value 0); one value means a bar
					// position.
					if(args.length > 1)
						barProgressDialog.setMessage(String.format("تعداد %d شماره بروزرسانی شد ...", args[1]));
				}
				
				@Override
				protected void onPostExecute(Integer result) 
				{
					super.onPostExecute(result);
					barProgressDialog.dismiss();
					
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
					alertBuilder.setTitle("بروز رسانی شماره های مخاطبین");
					// For example a result of 5 shows the count message with 5, 0 shows a count of
					// zero, and -1 shows the failure message.
					alertBuilder.setMessage(result < 0 ? "بروز رسانی شماره ها انجام نشد!"
							: String.format("تعداد %d شماره بروزرسانی شد!", result));
					alertBuilder.setCancelable(true);
					alertBuilder.setNeutralButton("بستن",	new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int id)
						{
							dialog.cancel();
						}
					});
					AlertDialog alertDialog = alertBuilder.create();
					alertDialog.show();

				}
            };

            task.execute();
	        
	
		}
        
		/**
		 * Builds one non-cancelable confirmation dialog for the pressed button; backup and renew
		 * only start from its positive button.
		 */
		public void onClick(View v) {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
			alertBuilder.setCancelable(false);
			
			switch (v.getId()) {
			case R.id.imgbtnContactsBackUp:
				alertBuilder.setTitle("گرفتن پشتیبان از مخاطبین");
				alertBuilder.setMessage("آیا می خواهید از مخاطبین نسخه پشتیبان گرفته شود؟");
				alertBuilder.setPositiveButton("بلی",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								backupContacts();
							}
						});
	            alertBuilder.setNegativeButton("خیر",
	                    new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog,
	                                int which) {
	                            // Closing the dialog
	                            dialog.dismiss();
	                        }
	                    });
				break;
			case R.id.imgbtnContactsRestore:
				alertBuilder.setTitle("برگرداندن پشتیبان");
				// The file's existence is checked at click time; when it is missing, only a
				// cancelable dialog with a close button is shown.
				final File vcfFile = new File(storage_path);
				if(vcfFile.exists())
				{
					alertBuilder.setMessage("آیا می خواهید مخاطبین را از فایل پشتیبان بارگزاری کنید؟");
					alertBuilder.setPositiveButton("بلی",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								        Intent intent = new Intent(Intent.ACTION_VIEW);
								        // Restoring hands the file to whatever app handles
								        // text/x-vcard; this fragment never parses the file
								        // itself.
								        intent.setDataAndType(Uri.fromFile(vcfFile),"text/x-vcard");
								        startActivity(intent);
								}
							});
		            alertBuilder.setNegativeButton("خیر",
		                    new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog,
		                                int which) {
		                            // Closing the dialog
		                            dialog.dismiss();
		                        }
		                    });
				}
				else
				{
					alertBuilder.setCancelable(true);
					alertBuilder.setMessage("فایل پشتیبان وجود ندارد!\n* فایل contact.vcf در کارت حافظه یافت نشد!");
					alertBuilder.setNeutralButton("بستن",	new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int id)
						{
							dialog.cancel();
						}
					});
				}
				break;
			case R.id.imgbtnRenewContactsNumbers:
				alertBuilder.setTitle("بروز رسانی شماره های مخاطبین");
				alertBuilder.setMessage("آیا می خواهید شماره تلفن های ثابت مخاطبین بروز رسانی شود؟");
				alertBuilder.setPositiveButton("بلی",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								renewContactsNumbers();
							}
						});
	            alertBuilder.setNegativeButton("خیر",
	                    new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog,
	                                int which) {
	                            // Closing the dialog
	                            dialog.dismiss();
	                        }
	                    });
				break;
			default:
				break;
			}
			
			AlertDialog alertDialog = alertBuilder.create();
			alertDialog.show();
		}
		/*
		 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
		 * android.view.ViewGroup, android.os.Bundle)
		 */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = null;
            // The section number (1 to 4) picks the layout; any other value leaves rootView null,
            // and that null is returned.
            switch(getArguments().getInt(ARG_SECTION_NUMBER)){
            case 1:	//Search
        		rootView = inflater.inflate(R.layout.search, container, false);
        		searchLayout(rootView);
        		break;
            case 2:	//Contacts
            	rootView = inflater.inflate(R.layout.contacts, container, false);
        		contactsLayout(rootView);
        		break;
            case 3:	//Services
        		rootView = inflater.inflate(R.layout.services, container, false);
        		servicesLayout(rootView);
            	break;
            case 4: //About us
        		rootView = inflater.inflate(R.layout.aboutus, container, false);
            	break;
            }
		    
            if(rootView != null)
            {
    			// Not every layout has navigation buttons, so each is wired only if found.
    			ImageButton btnNextPage = (ImageButton) rootView.findViewById(R.id.imgbtnNextPage);
				ImageButton btnPrevPage = (ImageButton) rootView.findViewById(R.id.imgbtnPrevPage);
				
				if(btnNextPage != null)
				{
					btnNextPage.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							
							// Wraps forward: with pageCount 4, from page 3 the next page is (3 +
							// 1) % 4 = 0.
							mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % pageCount, true);
						}
					});
				}
				
				if(btnPrevPage != null)
				{
					btnPrevPage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Adding pageCount keeps the operand non-negative, since Java's %
							// keeps the dividend's sign: from page 0, (0 - 1 + 4) % 4 = 3.
							mViewPager.setCurrentItem((mViewPager.getCurrentItem() - 1 + pageCount) % pageCount, true);
						}
					});
				}
            }
	        return rootView;
        } // onCreateView	    
    } // DummySectionFragment
}
