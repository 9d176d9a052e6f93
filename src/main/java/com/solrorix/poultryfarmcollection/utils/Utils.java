/*
 * Static Android helpers for one app: input checks, connectivity, fragment navigation, date
 * arithmetic on formatted strings, bitmap loading, rotation and saving, storage paths, dialogs,
 * number formatting, unit conversion, database copying, CSV import and export, and bill reports as
 * PDF or CSV. A report starts in createFileAndShare, which calls generatePDF or
 * generateDataAndCreateCSV; both open DefaultDialogWithEdittextPDFCSV. Its save buttons store the
 * dialog and its EditText as view tags, and validatePDFNameAndSave or validateCSVNameAndSave read
 * them back, write the file on MainActivity's handler and, for save-and-share, pass it to
 * shareFile. The class holds no mutable state of its own: passwords, company data and header or
 * footer lines come from PreferenceUtils, and file locations come from getStorageDirectory.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.listeners.OnSaveClickListener;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.CompanyData;
import com.google.gson.Gson;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPage;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {

	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("[a-zA-Z0-9+._%\\-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}"
					+ "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

	public static boolean isEmailValid(String email) {
		// matches() needs the whole string to fit the pattern, so leading or trailing spaces make
		// it fail; Pattern.matcher throws NullPointerException for a null email.
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	/**
	 * Returns a boxed Boolean that is never null here: every exception inside, including a missing
	 * ConnectivityManager, is printed and leaves the result false.
	 */
	public static Boolean isNetworkAvailable(Context context) {
		boolean isNetAvailable = false;
		try {

			ConnectivityManager ConnectionManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
			// An active network that is connected or still connecting is enough; this branch makes
			// no request and does not check that the network can reach the internet.
			if (networkInfo != null && networkInfo.isConnectedOrConnecting())
				isNetAvailable = true;
			else if (networkInfo != null && networkInfo.isConnected()
					&& ConnectionManager.getActiveNetworkInfo().isAvailable())
				isNetAvailable = true;
			else if (networkInfo != null && networkInfo.isConnected()) {

				try {
					HttpURLConnection urlc = (HttpURLConnection) (new URL(
							"http://www.google.com").openConnection());
					urlc.setConnectTimeout(3000);
					urlc.connect();
					if (urlc.getResponseCode() == 200) {

						isNetAvailable = true;

					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else if (ConnectionManager != null) {
				// Reached when there is no active network: scans every known network and returns
				// true at the first one whose type name is WIFI or MOBILE, compared
				// case-insensitively, and which is both connected and available. Other types, such
				// as ETHERNET, are ignored.
				NetworkInfo[] net_info = ConnectionManager.getAllNetworkInfo();
				for (NetworkInfo network : net_info) {
					System.out.println("get network type :::"
							+ network.getTypeName());
					if (network.getTypeName().equalsIgnoreCase("WIFI")
							|| network.getTypeName().equalsIgnoreCase(
									"MOBILE"))
						if (network.isConnected() && network.isAvailable()) {
							isNetAvailable = true;
							break;
						}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isNetAvailable;
	}

	/**
	 * Replaces whatever is in containerid with a new instance of newFragment and pushes the change
	 * onto the back stack, so Back returns to the previous fragment. Returns false when the class
	 * cannot be instantiated reflectively.
	 */
	public static boolean loadFragmentInBackstack(FragmentActivity activity,
			int containerid, Class<? extends Fragment> newFragment,
			Bundle data, String tag) {
		try {
			FragmentManager fm = activity.getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// The same fade pair is used for enter, exit, pop-enter and pop-exit, so going forward
			// and going back look the same.
			transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
			// newInstance() calls the public no-argument constructor, so a fragment class without
			// one raises InstantiationException or IllegalAccessException and this method returns
			// false without changing anything.
			Fragment fragment = newFragment.newInstance();
			fragment.setArguments(data);
			// tag serves both as the fragment tag and as the back-stack entry name, and
			// getVisibleFragmentFromBackStack later reads it back from that entry.
			transaction.replace(containerid, fragment, tag)
					.addToBackStack(tag).commit();
			// Running the pending transactions at once makes the replace synchronous, so
			// getBackStackEntryCount and findFragmentByTag see the new fragment as soon as this
			// returns.
			fm.executePendingTransactions();

			return true;
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static int getNumberOfFragmentsInBackStack(FragmentActivity activity) {
		FragmentManager fm = activity.getSupportFragmentManager();
		// Flushes queued transactions first, so a commit made just before this call is already
		// counted.
		fm.executePendingTransactions();
		return fm.getBackStackEntryCount();
	}

	/**
	 * Returns the name of the top back-stack entry, which is the tag given to
	 * loadFragmentInBackstack. A root fragment from loadFragmentInRoot is not on the stack, so
	 * with only a root loaded this returns null.
	 */
	public static String getVisibleFragmentFromBackStack(
			FragmentActivity activity) {
		int fragments = getNumberOfFragmentsInBackStack(activity);
		if (fragments != 0) {
			FragmentManager fm = activity.getSupportFragmentManager();
			// Entries are indexed from the bottom, so the newest is at count - 1; after loading
			// "A" and then "B" the count is 2 and entry 1 gives "B".
			FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(fragments - 1);
			return entry.getName();
		} else {
			return null;
		}
	}

	/**
	 * Makes newFragment the only fragment: it clears the whole back stack, then replaces the
	 * container without adding to the stack, so Back from this fragment is not handled by the back
	 * stack.
	 */
	public static boolean loadFragmentInRoot(FragmentActivity activity, int containerid, Class<? extends Fragment> newFragment, Bundle data, String tag) {
		boolean result = false;
		FragmentManager fm = activity.getSupportFragmentManager();
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is only queued here
		// and runs with the replace at executePendingTransactions; it is queued before the try, so
		// it still happens when instantiation fails.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
		try {
			Fragment fragment = newFragment.newInstance();
			fragment.setArguments(data);
			transaction.replace(containerid, fragment, tag).commit();
			fm.executePendingTransactions();
			result = true;
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Tries three sources in order: the telephony device id, then Build.SERIAL followed by
	 * Build.MODEL, then Settings.Secure.ANDROID_ID. The next one is used only when the previous
	 * result is empty.
	 */
	@SuppressLint("MissingPermission")
	public static String getDeviceID(Context c) {
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = android.os.Build.SERIAL + android.os.Build.MODEL;
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = Settings.Secure.getString(
							c.getContentResolver(), Settings.Secure.ANDROID_ID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			deviceId = android.os.Build.SERIAL + android.os.Build.MODEL;
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = Settings.Secure.getString(
						c.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		// Strips hyphens and spaces from whichever id was chosen, for example "AB-12 X" becomes
		// "AB12X".
		return deviceId.replace("-", "").replace(" ", "");
	}

	/**
	 * Returns the installed versionCode of this app. A NameNotFoundException is wrapped in a
	 * RuntimeException, unlike getCurrentVersion_Code, which falls back to 1.
	 */
	public static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reparses a date string from inputPattern into OutputPattern using the default locale and
	 * time zone. If parsing fails, the input string is returned unchanged, so callers cannot tell
	 * a failure from a date that was already in the target format.
	 */
	public static String getDateInFormat(String date, String inputPattern,
			String OutputPattern) {
		String str = date;
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(OutputPattern);
		Date oDate;
		try {
			oDate = inputFormat.parse(date);
			str = outputFormat.format(oDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Formats and reparses the Date with the same pattern, which drops every field the pattern
	 * does not hold; with "yyyy-MM-dd" the time of day becomes midnight in the default time zone.
	 * On a parse error the original Date is returned.
	 */
	public static Date getDateInFormat(Date date, String Pattern) {
		SimpleDateFormat inputFormat = new SimpleDateFormat(Pattern);
		Date oDate = date;
		try {
			oDate = inputFormat.parse(inputFormat.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return oDate;
	}

	public static String getFormattedDate(Date date, String Pattern) {
		SimpleDateFormat inputFormat = new SimpleDateFormat(Pattern);
		return inputFormat.format(date);
	}

	/**
	 * Unlike the String overload, a parse failure returns the current time rather than the input,
	 * so a bad string quietly becomes "now".
	 */
	public static Date getDateInFormat(String dateInString, String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Date dt = new Date();
		try {
			dt = dateFormat.parse(dateInString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dt;
	}

	/**
	 * Parses the string, adds one calendar day and formats it back with the same pattern; Calendar
	 * carries the day over month and year ends. On a parse error the input string is returned as
	 * is.
	 */
	public static String getNextDate(String purchaseDate, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Calendar cal = Calendar.getInstance();
		Date date;
		try {
			date = sdf.parse(purchaseDate);
			cal.setTime(date);
			cal.add(Calendar.DATE, 1); // number of days to add
			return sdf.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return purchaseDate;

	}

	/**
	 * Whole days between two strings in the same pattern: the millisecond difference is divided by
	 * 86,400,000 and truncated toward zero, so 36 hours gives 1 and -36 hours gives -1. A parse
	 * failure also returns -1.
	 */
	public static int getDifferenceInDays(String startDate, String endDate,
			String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		long differenceInDays = -1;
		try {
			Date sDate = dateFormat.parse(startDate);
			Date eDate = dateFormat.parse(endDate);
			long difference = eDate.getTime() - sDate.getTime();
			differenceInDays = (difference / (1000 * 60 * 60 * 24));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (int) differenceInDays;
	}

	/**
	 * The millisecond difference is divided by 60,000 and truncated; start 10:00:00 and end
	 * 10:02:59 give 179,000 ms and so 2 minutes. A parse failure returns -1. The PDF and CSV
	 * reports use this for loading time.
	 */
	public static int getDifferenceInMinutes(String startDate, String endDate,
			String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		long differenceInMinutes = -1;
		try {
			Date sDate = dateFormat.parse(startDate);
			Date eDate = dateFormat.parse(endDate);
			long difference = eDate.getTime() - sDate.getTime();
			differenceInMinutes = (difference / (1000 * 60));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (int) differenceInMinutes;
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. Neither stream is closed, and an exception part
	 * way through is printed and swallowed, so the caller gets no sign that the copy is partial.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void copyDataBase(InputStream fis, final String destFile) throws IOException {
		OutputStream databaseOutputStream = null;
		try {
			// FileOutputStream truncates an existing file at destFile, so whatever was there
			// before is replaced by the copied bytes.
			databaseOutputStream = new FileOutputStream(destFile);
			byte[] buffer = new byte[1024];
			int length;
			// Stops at the first read that returns 0 or -1. The input stream is closed here, also
			// when the copy fails; the caller does not need to close it. A failure is rethrown.
			while ((length = fis.read(buffer)) > 0) {
				databaseOutputStream.write(buffer, 0, length);
			}
			fis.close();
			databaseOutputStream.flush(); // to avoid data loss
			databaseOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing the caught Exception compiles because Java's precise rethrow sees that
			// the try block can only throw IOException, which the method declares.
			throw e;
		} finally {
			fis.close();
			if (databaseOutputStream != null) {
				databaseOutputStream.close();
			}
		}
	}

	/**
	 * Returns the bitmap turned upright according to the image file's EXIF orientation tag. When
	 * the tag is missing, unreadable or not one of the three pure rotations, the same bitmap
	 * object is returned untouched.
	 */
	public static Bitmap resetBitmapOrientation(String imageFilePath,
			Bitmap bitmap) {
		int orientation = ExifInterface.ORIENTATION_NORMAL;
		try {
			ExifInterface exif = new ExifInterface(imageFilePath);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Maps the EXIF constants to degrees in the same variable. Mirrored and transposed
		// orientations fall to the default and are treated as 0, so they are not corrected.
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			orientation = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			orientation = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			orientation = 270;
			break;
		default:
			orientation = 0;
			break;
		}
		if (orientation == 0) {
			return bitmap;
		} else {
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);
			// Builds a new filtered bitmap through the matrix; for 90 or 270 degrees width and
			// height swap, so a 4000x3000 source becomes 3000x4000. The source bitmap is neither
			// recycled nor changed.
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
	}

	/**
	 * Same EXIF-to-degrees mapping as resetBitmapOrientation, for callers that want the angle
	 * without touching any bitmap; an unreadable file gives 0.
	 */
	public static int getBitmapOrientation(String imageFilePath) {
		int orientation = ExifInterface.ORIENTATION_NORMAL;
		try {
			ExifInterface exif = new ExifInterface(imageFilePath);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}

		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			orientation = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			orientation = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			orientation = 270;
			break;
		default:
			orientation = 0;
			break;
		}
		return orientation;
	}

	/**
	 * Helper method to get the real file path from a content uri.
	 */
	public static String getRealPathFromURI(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, null);
		// The resolver returns a null cursor when it cannot query the Uri, for example a file Uri,
		// so the raw path part of the Uri is used instead.
		if (cursor == null) {
			return uri.getPath();
		} else {
			// Reads the DATA column of the first row, the file path MediaStore keeps for an image;
			// the cursor is closed before the path is returned.
			cursor.moveToFirst();
			int idx = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String path = cursor.getString(idx);
			cursor.close();
			return path;
		}
	}

	// USED for save image to local storage

	public static String getFilePathInInternalStorage(Context context,
			String filename) {
		ContextWrapper cw = new ContextWrapper(context);
		// getDir creates the private directory if it does not exist yet; this method only builds
		// the path and does not create the file itself.
		File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
		File mypath = new File(directory, filename);
		return mypath.getAbsolutePath();
	}

	public static String saveToInternalStorage(Context context, Bitmap bitmap) {
		ContextWrapper cw = new ContextWrapper(context);
		File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
		// The name has one-second resolution, so two saves within the same second get the same
		// name and the second deletes and replaces the first.
		String fileName = String.format("tempImage_%s",
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
		File mypath = new File(directory, fileName + ".png");
		if (mypath.exists()) {
			mypath.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mypath);
			// Use the compress method on the BitMap object to write image to
			// the OutputStream
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The path is returned even when compress or the stream failed, so the file it names may
		// be missing or incomplete.
		return mypath.getAbsolutePath();
	}

	public static File createTempImageFile(Context context) {
		File cacheDir = context.getCacheDir();
		String fileName = String.format("tempImage_%s",
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
		File image = null;
		try {
			// createTempFile adds generated characters between prefix and suffix and creates the
			// empty file in the cache directory, so names stay unique even within one second.
			// Returns null on IOException.
			image = File.createTempFile(fileName, ".png", cacheDir);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	public static String getPathFromUri(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			Log.d("current uri", "current uri is : " + contentUri);
			String[] proj = {MediaStore.Images.Media.DATA};
			// Asks only for the DATA column; getColumnIndexOrThrow throws if the provider does not
			// supply it, and that or a null cursor lands in the catch, which falls back to the
			// Uri's own path.
			cursor = context.getContentResolver().query(contentUri, proj,
					null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("current uri",
					"current uri is : " + contentUri + " with error is : " + e);
			return contentUri.getPath();
		} finally {
			// The finally runs after the return value has been read, so closing the cursor here
			// does not affect the returned string.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@SuppressWarnings("deprecation")
	public static void setViewBackground(Context context, View view,
			int resource) {
		// From API 16 (JELLY_BEAN) on, setBackground is used; older versions only have
		// setBackgroundDrawable. A resource id of 0 clears the background instead of looking up a
		// drawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (resource == 0) {
				view.setBackground(null);
			} else {
				view.setBackground(context.getResources().getDrawable(resource));
			}
		} else {
			if (resource == 0) {
				view.setBackgroundDrawable(null);
			} else {
				view.setBackgroundDrawable(context.getResources().getDrawable(
						resource));
			}
		}
	}

	public static void hideSoftKeyboard(final Activity activity) {
		try {
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Needs a focused view in the activity: getCurrentFocus() returns null when nothing
			// has focus, and the resulting NullPointerException is caught, leaving the keyboard as
			// it is.
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public static void hideSoftKeyboard(View v, Context c) {
		try {
			InputMethodManager imm = (InputMethodManager) c
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the given view's window token, so it works even when no view in the window
			// currently has focus.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Walks the whole view tree recursively and gives every view except EditText a touch listener
	 * that hides the keyboard. Call it after the layout is inflated; views added later are not
	 * covered.
	 */
	public static void setupUIToHideKeyboard(final FragmentActivity fragmentActivity, View view) {

		if (!(view instanceof EditText)) {

			// setOnTouchListener replaces any touch listener the view already had, so views that
			// need their own touch handling should not be passed through this method.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(fragmentActivity);
					// Returning false leaves the touch unconsumed, so clicks, scrolling and focus
					// changes still work normally after the keyboard is hidden.
					return false;
				}

			});
		}

		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUIToHideKeyboard(fragmentActivity, innerView);
			}
		}
	}

	public static boolean isFBAppExists(Context c) {
		PackageManager pm = c.getPackageManager();
		try {
			// The probe asks the package manager for a fixed package name; a NameNotFoundException
			// means it is not installed, or not visible to this app.
			pm.getApplicationInfo("com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static DisplayMetrics getScreenSize(Context context) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Fills a new DisplayMetrics from the default display of the given context's
		// WindowManager.
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}

	public static String getJsonFromObject(Object object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}

	/**
	 * Returns a plain Object, so the caller must cast it to classOfObject; Gson returns null for a
	 * null json string.
	 */
	public static Object getObjectFromJson(String json, Class<? extends Object> classOfObject) {
		Gson gson = new Gson();
		return gson.fromJson(json, classOfObject);
	}

	public static void DefaultAlertDialog(Context c, String title, String Message) {

		try {
			// Shows a one-button dialog whose OK listener does nothing; AlertDialog's own buttons
			// dismiss the dialog after their listener runs. Failures while building or showing,
			// for example with a context that has no window, are caught and printed.
			AlertDialog a = new AlertDialog.Builder(c).create();
			a.setTitle(title);
			a.setMessage(Message);
			a.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			a.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shown dialog so the caller can dismiss it later. isCancelable decides whether
	 * Back or an outside touch may close it. Exceptions are not caught here and reach the caller.
	 */
	public static AlertDialog DefaultAlertDialog(Activity activity,
			String title, String Message, String positiveButton,
			DialogInterface.OnClickListener onClickListener,
			boolean isCancelable) {

		AlertDialog a = new AlertDialog.Builder(activity).create();
		a.setTitle(title);
		a.setMessage(Message);
		a.setCancelable(isCancelable);
		a.setButton(AlertDialog.BUTTON_POSITIVE, positiveButton,
				onClickListener);
		a.show();
		return a;
	}

	public static void DefaultConfirmDialog(final Activity activity,
			String title, String Message, String yesText,
			final View.OnClickListener yesClickListener, String noText,
			final View.OnClickListener noClickListener) {

		// Buttons are created with null listeners so that they exist; the real handlers are set on
		// the Button views once the dialog is shown, because getButton only returns buttons after
		// show().
		final AlertDialog a = new AlertDialog.Builder(activity)
				.setPositiveButton(yesText, null)
				.setNegativeButton(noText, null).create();

		a.setTitle(title);
		a.setMessage(Message);
		// The dialog cannot be cancelled, so one of the two buttons is the only way to close it
		// and one of the two callbacks always runs.
		a.setCancelable(false);
		a.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				Button positiveButton = a.getButton(AlertDialog.BUTTON_POSITIVE);
				Button negativeButton = a.getButton(AlertDialog.BUTTON_NEGATIVE);

				positiveButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A listener set straight on the Button view bypasses
								// AlertDialog's automatic dismiss, so each handler dismisses
								// explicitly, before calling the caller's listener with the button
								// view.
								a.dismiss();
								if (yesClickListener != null) {
									yesClickListener.onClick(v);
								}
							}
						});

				negativeButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								a.dismiss();
								if (noClickListener != null) {
									noClickListener.onClick(v);
								}
							}
						});
			}
		});

		a.show();

	}

	/**
	 * Text-input dialog built on row_edittext. The positive button does not close the dialog: the
	 * yes listener gets the dialog and the EditText through view tags and must dismiss the dialog
	 * itself once it accepts the input.
	 */
	public static void DefaultDialogWithEdittext(final Activity activity,
			String title, String Message, String yesText,
			final View.OnClickListener yesClickListener, String noText,
			final View.OnClickListener noClickListener, String hint,
			String defaultTxt) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(Message);
		LayoutInflater inflater = activity.getLayoutInflater();
		final View layoutView = inflater.inflate(R.layout.row_edittext, null);
		builder.setView(layoutView);
		final EditText input = (EditText) layoutView.findViewById(R.id.edt_item);
		input.setHint(hint);
		input.setText(defaultTxt);
		input.setGravity(Gravity.CENTER);
		// Puts the cursor after the prefilled text so typing appends to it.
		input.setSelection(input.getText().length());

		builder.setPositiveButton(yesText, null);
		builder.setNegativeButton(noText, null);

		final AlertDialog a = builder.create();

		a.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				Button positiveButton = a.getButton(AlertDialog.BUTTON_POSITIVE);
				Button negativeButton = a.getButton(AlertDialog.BUTTON_NEGATIVE);

				positiveButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Empty input does nothing, so the dialog stays open and the yes
								// listener is not called until some text is entered.
								if (!TextUtils.isEmpty(input.getText()
										.toString())) {
									// The clicked button's view carries the dialog under
									// custom_alert_edt_dialog and the EditText under
									// custom_alert_edt; validatePDFNameAndSave and
									// validateCSVNameAndSave read these keys back.
									v.setTag(R.id.custom_alert_edt_dialog, a);
									v.setTag(R.id.custom_alert_edt, input);
									if (yesClickListener != null) {
										yesClickListener.onClick(v);
									}
								}
							}
						});

				negativeButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								a.dismiss();
								// The negative path puts the current text in the view's plain tag,
								// not in the keyed tags, and dismisses before calling the no
								// listener.
								v.setTag(input.getText().toString());
								if (noClickListener != null) {
									noClickListener.onClick(v);
								}
							}
						});
			}
		});
		a.show();
	}

	/**
	 * Same as DefaultDialogWithEdittext with a third, neutral button that behaves like the
	 * positive one but calls helperClickListener. The report dialogs use positive for save and
	 * neutral for save and share.
	 */
	public static void DefaultDialogWithEdittextPDFCSV(final Activity activity,
			String title, String Message, String yesText,
			final View.OnClickListener yesClickListener, String noText,
			final View.OnClickListener noClickListener, String helperText,
			final View.OnClickListener helperClickListener, String hint,
			String defaultTxt) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(Message);
		LayoutInflater inflater = activity.getLayoutInflater();
		final View layoutView = inflater.inflate(R.layout.row_edittext, null);
		builder.setView(layoutView);
		final EditText input = (EditText) layoutView.findViewById(R.id.edt_item);
		input.setHint(hint);
		input.setText(defaultTxt);
		input.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		input.setSelection(input.getText().length());

		builder.setPositiveButton(yesText, null);
		builder.setNegativeButton(noText, null);
		builder.setNeutralButton(helperText, null);

		final AlertDialog a = builder.create();

		a.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				Button positiveButton = a.getButton(AlertDialog.BUTTON_POSITIVE);
				Button negativeButton = a.getButton(AlertDialog.BUTTON_NEGATIVE);
				Button helperButton = a.getButton(AlertDialog.BUTTON_NEUTRAL);

				positiveButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!TextUtils.isEmpty(input.getText()
										.toString())) {
									v.setTag(R.id.custom_alert_edt_dialog, a);
									v.setTag(R.id.custom_alert_edt, input);
									if (yesClickListener != null) {
										yesClickListener.onClick(v);
									}
								}
							}
						});

				negativeButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								a.dismiss();
								v.setTag(input.getText().toString());
								if (noClickListener != null) {
									noClickListener.onClick(v);
								}
							}
						});

				helperButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The helper button needs non-empty text too and sets the same two
								// tags, so one handler such as validatePDFNameAndSave can serve
								// both buttons and tell them apart only by its own arguments.
								if (!TextUtils.isEmpty(input.getText()
										.toString())) {
									v.setTag(R.id.custom_alert_edt_dialog, a);
									v.setTag(R.id.custom_alert_edt, input);
									if (helperClickListener != null) {
										helperClickListener.onClick(v);
									}

								}
							}
						});
			}
		});

		a.show();
	}

	/**
	 * Identical to DefaultDialogWithEdittext apart from the hint parameter name and the email
	 * keyboard type; it does not check the address, and callers can use isEmailValid for that.
	 */
	public static void DefaultDialogForgotPass(final Activity activity,
			String title, String Message, String yesText,
			final View.OnClickListener yesClickListener, String noText,
			final View.OnClickListener noClickListener, String HintText,
			String defaultTxt) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(Message);
		LayoutInflater inflater = activity.getLayoutInflater();
		final View layoutView = inflater.inflate(R.layout.row_edittext, null);
		builder.setView(layoutView);
		final EditText input = (EditText) layoutView.findViewById(R.id.edt_item);
		input.setHint(HintText);
		input.setText(defaultTxt);
		input.setGravity(Gravity.CENTER);
		// Only changes the keyboard layout and input hints; any characters can still be typed.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		input.setSelection(input.getText().length());

		builder.setPositiveButton(yesText, null);
		builder.setNegativeButton(noText, null);

		final AlertDialog a = builder.create();

		a.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				Button positiveButton = a.getButton(AlertDialog.BUTTON_POSITIVE);
				Button negativeButton = a.getButton(AlertDialog.BUTTON_NEGATIVE);

				positiveButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!TextUtils.isEmpty(input.getText()
										.toString())) {
									v.setTag(R.id.custom_alert_edt_dialog, a);
									v.setTag(R.id.custom_alert_edt, input);
									if (yesClickListener != null) {
										yesClickListener.onClick(v);
									}
								}
							}
						});

				negativeButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								a.dismiss();
								v.setTag(input.getText().toString());
								if (noClickListener != null) {
									noClickListener.onClick(v);
								}
							}
						});
			}
		});
		a.show();
	}

	/**
	 * Non-cancelable password gate: the yes listener runs only when the typed text equals the
	 * stored value from PreferenceUtils.getRemoveJaliPassword(). An empty or wrong entry shows an
	 * error on the field and keeps the dialog open for another try.
	 */
	public static void DefaultDialogPassword(final Activity activity,
			String title, String Message, String yesText,
			final View.OnClickListener yesClickListener, String noText,
			final View.OnClickListener noClickListener) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(Message);
			builder.setCancelable(false);
			LayoutInflater inflater = activity.getLayoutInflater();
			final View layoutView = inflater.inflate(
					R.layout.row_edittext_password, null);
			builder.setView(layoutView);
			final EditText input1 = (EditText) layoutView
					.findViewById(R.id.edt_item);
			builder.setPositiveButton(yesText, null);
			builder.setNegativeButton(noText, null);
			final AlertDialog a = builder.create();
			a.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {

					Button positiveButton = a
							.getButton(AlertDialog.BUTTON_POSITIVE);
					Button negativeButton = a
							.getButton(AlertDialog.BUTTON_NEGATIVE);
					positiveButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										String password = input1.getText()
												.toString();
										if (TextUtils.isEmpty(password)) {
											input1.setError(activity
													.getString(R.string.plz_enter_password));
											// Returning here skips the dismiss at the end of
											// onClick; the dismiss is reached only after a match,
											// or after an exception in the check or the yes
											// listener.
											return;
										} else if (!password
												.equals(PreferenceUtils
														.getInstance()
														.getRemoveJaliPassword())) {
											input1.setError(activity
													.getString(R.string.password_wrong));
											return;
										} else {
											if (yesClickListener != null) {
												yesClickListener.onClick(v);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									a.dismiss();
								}
							});

					negativeButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Unlike DefaultConfirmDialog, the no listener runs before the
									// dialog is dismissed.
									if (noClickListener != null) {
										noClickListener.onClick(v);
									}
									a.dismiss();
								}
							});
				}
			});
			a.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as DefaultDialogPassword, but the typed text is compared with
	 * PreferenceUtils.getSupervisorPassword().
	 */
	public static void DefaultDialogPasswordSupervisor(final Activity activity,
			String title, String Message, String yesText,
			final View.OnClickListener yesClickListener, String noText,
			final View.OnClickListener noClickListener) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(Message);
			builder.setCancelable(false);
			LayoutInflater inflater = activity.getLayoutInflater();
			final View layoutView = inflater.inflate(
					R.layout.row_edittext_password, null);
			builder.setView(layoutView);
			final EditText input1 = (EditText) layoutView
					.findViewById(R.id.edt_item);
			builder.setPositiveButton(yesText, null);
			builder.setNegativeButton(noText, null);
			final AlertDialog a = builder.create();
			a.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {

					Button positiveButton = a
							.getButton(AlertDialog.BUTTON_POSITIVE);
					Button negativeButton = a
							.getButton(AlertDialog.BUTTON_NEGATIVE);
					positiveButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										String password = input1.getText()
												.toString();
										if (TextUtils.isEmpty(password)) {
											input1.setError(activity
													.getString(R.string.plz_enter_password));
											return;
										} else if (!password
												.equals(PreferenceUtils
														.getInstance()
														.getSupervisorPassword())) {
											input1.setError(activity
													.getString(R.string.password_wrong));
											return;
										} else {
											if (yesClickListener != null) {
												yesClickListener.onClick(v);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									a.dismiss();
								}
							});

					negativeButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (noClickListener != null) {
										noClickListener.onClick(v);
									}
									a.dismiss();
								}
							});
				}
			});
			a.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as DefaultDialogPassword, but either stored password is accepted: the entry is
	 * rejected only when it matches neither the admin nor the super-admin value. The super-admin
	 * password therefore passes here and in DefaultDialogPasswordSuperAdmin, while the admin
	 * password passes only here.
	 */
	public static void DefaultDialogPasswordAdmin(final Activity activity,
			String title, String Message, String yesText,
			final View.OnClickListener yesClickListener, String noText,
			final View.OnClickListener noClickListener) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(Message);
			builder.setCancelable(false);
			LayoutInflater inflater = activity.getLayoutInflater();
			final View layoutView = inflater.inflate(
					R.layout.row_edittext_password, null);
			builder.setView(layoutView);
			final EditText input1 = (EditText) layoutView
					.findViewById(R.id.edt_item);
			builder.setPositiveButton(yesText, null);
			builder.setNegativeButton(noText, null);
			final AlertDialog a = builder.create();
			a.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {

					Button positiveButton = a
							.getButton(AlertDialog.BUTTON_POSITIVE);
					Button negativeButton = a
							.getButton(AlertDialog.BUTTON_NEGATIVE);
					positiveButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										String password = input1.getText()
												.toString();
										if (TextUtils.isEmpty(password)) {
											input1.setError(activity
													.getString(R.string.plz_enter_password));
											return;
										} else if (!password
												.equals(PreferenceUtils
														.getInstance()
														.getAppAdminPassword())
												&& !password
														.equals(PreferenceUtils
																.getInstance()
																.getAppSuperAdminPassword())) {
											input1.setError(activity
													.getString(R.string.password_wrong));
											return;
										} else {
											if (yesClickListener != null) {
												yesClickListener.onClick(v);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									a.dismiss();
								}
							});

					negativeButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (noClickListener != null) {
										noClickListener.onClick(v);
									}
									a.dismiss();
								}
							});
				}
			});
			a.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as DefaultDialogPassword, accepting only
	 * PreferenceUtils.getAppSuperAdminPassword().
	 */
	public static void DefaultDialogPasswordSuperAdmin(final Activity activity,
			String title, String Message, String yesText,
			final View.OnClickListener yesClickListener, String noText,
			final View.OnClickListener noClickListener) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(Message);
			builder.setCancelable(false);
			LayoutInflater inflater = activity.getLayoutInflater();
			final View layoutView = inflater.inflate(
					R.layout.row_edittext_password, null);
			builder.setView(layoutView);
			final EditText input1 = (EditText) layoutView
					.findViewById(R.id.edt_item);
			builder.setPositiveButton(yesText, null);
			builder.setNegativeButton(noText, null);
			final AlertDialog a = builder.create();
			a.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {

					Button positiveButton = a
							.getButton(AlertDialog.BUTTON_POSITIVE);
					Button negativeButton = a
							.getButton(AlertDialog.BUTTON_NEGATIVE);
					positiveButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										String password = input1.getText()
												.toString();
										if (TextUtils.isEmpty(password)) {
											input1.setError(activity
													.getString(R.string.plz_enter_password));
											return;
										} else if (!password
												.equals(PreferenceUtils
														.getInstance()
														.getAppSuperAdminPassword())) {
											input1.setError(activity
													.getString(R.string.password_wrong));
											return;
										} else {
											if (yesClickListener != null) {
												yesClickListener.onClick(v);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									a.dismiss();
								}
							});

					negativeButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (noClickListener != null) {
										noClickListener.onClick(v);
									}
									a.dismiss();
								}
							});
				}
			});
			a.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void ShowToast(Context c, String msg) {
		// Concatenating with "" turns a null msg into the text "null" instead of passing null to
		// makeText.
		Toast.makeText(c, "" + msg, Toast.LENGTH_LONG).show();
	}

	public static void ShowToastForShortTime(Context c, String msg) {
		final Toast toast = Toast.makeText(c, msg, Toast.LENGTH_SHORT);
		toast.show();
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the main thread; the toast is cancelled Constant.TOAST_TIME
		// milliseconds after it is shown.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, Constant.TOAST_TIME);
	}

	public static String formateTo2DecimalPoint(double a) {
		// "##0.00" always gives two fraction digits and at least one integer digit, with the
		// default locale's separators and DecimalFormat's half-even rounding: 3.14159 gives "3.14"
		// and 0.5 gives "0.50".
		DecimalFormat decimalFormat = new DecimalFormat("##0.00");
		return decimalFormat.format(a);
	}

	public static String formateTo0000(double a) {
		// Pads to at least four integer digits and drops the fraction with half-even rounding: 7
		// gives "0007", 12345 gives "12345" and 2.5 gives "0002".
		DecimalFormat decimalFormat = new DecimalFormat("##0000");
		return decimalFormat.format(a);
	}

	public static String formateTo0000(String a) {
		DecimalFormat decimalFormat = new DecimalFormat("##0000");
		// Double.parseDouble throws NumberFormatException for text that is not a number and
		// NullPointerException for null; neither is caught here.
		return decimalFormat.format(Double.parseDouble(a));
	}

	public static String formateTo00(double a) {
		// At least two integer digits and no fraction: 5 gives "05" and 123 gives "123".
		DecimalFormat decimalFormat = new DecimalFormat("##00");
		return decimalFormat.format(a);
	}

	public static String formateTo00(String a) {
		DecimalFormat decimalFormat = new DecimalFormat("##00");
		return decimalFormat.format(Double.parseDouble(a));
	}

	public static String formateTo2DecimalPoint(String a) {
		DecimalFormat decimalFormat = new DecimalFormat("##0.00");
		// String form of formateTo2DecimalPoint(double); the parse failures are the same as in
		// formateTo0000(String).
		return decimalFormat.format(Double.parseDouble(a));
	}

	/**
	 * Return the distance between two points on the globe.
	 * 
	 * @param lat1
	 *            latitude of first point
	 * @param lon1
	 *            longitude of first point
	 * @param lat2
	 *            latitude of second point
	 * @param lon2
	 *            longitude of second point
	 * @return distance between the two points in meters
	 * 
	 */
	public static Double getDistanceFromLatLonInMeter(Double lat1, Double lon1,
			Double lat2, Double lon2) {
		final Double R = 6371000.0; // Radius of the earth in meters
		Double dLat = deg2rad(lat2 - lat1);
		Double dLon = deg2rad(lon2 - lon1);
		// a is the haversine term, the square of half the chord length between the points on a
		// unit sphere, built from the latitude and longitude differences in radians.
		Double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(deg2rad(lat1))
				* Math.cos(deg2rad(lat2)) * Math.sin(dLon / 2)
				* Math.sin(dLon / 2);
		// c is the central angle in radians. For two points one degree of latitude apart on the
		// same meridian, a is about 7.615e-5, c is about 0.017453, and d is about 111,195 m.
		Double c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		Double d = R * c; // Distance in meters
		return d;
	}

	/**
	 * Convert degrees to radians.
	 */
	public static Double deg2rad(Double deg) {
		return deg * (Math.PI / 180.0);
	}

	public static String getStorageDirectory(String dirName) {
		String filepath = "";
		// When external storage is mounted, the folder is "Poultry Collection/<dirName>" under the
		// external root; otherwise it goes under the public Pictures directory.
		final boolean isSDCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		if (isSDCardExist) {
			filepath = Environment.getExternalStorageDirectory().getPath()
					+ "/Poultry Collection/" + dirName + "/";
		} else {
			filepath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).getPath()
					+ "/Poultry Collection/" + dirName + "/";
		}
		File file = new File(filepath);
		if (!file.exists()) {
			Log.e("", "file not Exist. New dir created.------------");
			// mkdirs creates missing parents too. If the folder still does not exist afterwards,
			// the external root itself is returned, so files end up there without the app folder.
			file.mkdirs();
			if (!file.exists()) {
				return Environment.getExternalStorageDirectory().getPath();
			}
		}
		// File.getPath normalises away the trailing slash, which is harmless because callers use
		// the result as the parent in new File(dir, name).
		return file.getPath();
	}

	/**
	 * Same mounted-or-Pictures choice and mkdirs fallback as getStorageDirectory, but without the
	 * app's own subfolder.
	 */
	public static String getDefaultStorageDirectory() {
		String filepath = "";
		final boolean isSDCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		if (isSDCardExist) {
			filepath = Environment.getExternalStorageDirectory().getPath();
		} else {
			filepath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).getPath();
		}
		File file = new File(filepath);
		if (!file.exists()) {
			Log.e("", "file not Exist. New dir created.------------");
			file.mkdirs();
			if (!file.exists()) {
				return Environment.getExternalStorageDirectory().getPath();
			}
		}
		return file.getPath();
	}

	public static File CreateImageFile() {

		// Builds "Image_" plus a second-resolution timestamp and ".png" in the Image folder. An
		// existing file with the same name is deleted, so the caller gets a path with no file
		// behind it yet.
		String imageuniqueName = String.format("Image_%s",
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
		imageuniqueName = imageuniqueName + ".png";

		File image = new File(getStorageDirectory("Image"), imageuniqueName);
		if (image.exists()) {
			image.delete();
		}
		return image;
	}

	/**
	 * Same name and folder as CreateImageFile, but an existing file with that name is left in
	 * place.
	 */
	public static File createImageFile() throws IOException {
		String uniqueName = String.format("Image_%s",
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
		uniqueName = uniqueName + ".png";
		return new File(getStorageDirectory("Image"), uniqueName);
	}

	public static File createFile(String folderName, String fileName)
			throws IOException {
		File file;
		// Returns a File in the named storage folder; the file is normally created by whoever
		// opens it for writing, and the FileWriter in exportCSV truncates any earlier content.
		file = new File(getStorageDirectory(folderName), fileName);
		if (file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	public static File createCSVFile(String name) throws IOException {
		File file;
		// The name is the given prefix, an underscore and a yyyyMMdd_HHmmss timestamp, plus
		// ".csv", in the "Exported Data" folder; exportCSV(Activity, String, List) uses this.
		String uniqueName = String.format("%s_%s", name,
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
		uniqueName = uniqueName + ".csv";
		file = new File(getStorageDirectory("Exported Data"), uniqueName);
		if (file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	public static File createDBFile(String name) throws IOException {
		File file;
		// Same naming as createCSVFile but with ".db" in the "Backup" folder; exportDB calls it
		// with "Database".
		String uniqueName = String.format("%s_%s", name,
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
		uniqueName = uniqueName + ".db";
		file = new File(getStorageDirectory("Backup"), uniqueName);
		if (file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	/**
	 * Returns only the timestamped name that the image-file helpers use, without any folder.
	 */
	public static String getImageName() {
		String uniqueName = String.format("Image_%s",
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
		uniqueName = uniqueName + ".png";
		return uniqueName;
	}

	/**
	 * Writes the bitmap as PNG to path, replacing any existing file, then rewrites it at quality
	 * 80 when the first file is large. Returns the path even if writing failed.
	 */
	public static String saveCompressedBitmap(Bitmap bmp, String path) {
		File imageFile = new File(path);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(imageFile);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			Log.e("saveCompressedBitmap",
					"file.length() : " + imageFile.length());
			// Integer division by 1 MiB means the rewrite starts at 2 MiB, not just above 1 MiB: a
			// 1.9 MiB file gives 1 and is kept, while a 2.0 MiB file gives 2 and is rewritten.
			if ((imageFile.length() / (1024 * 1024)) > 1) {
				out = new FileOutputStream(imageFile);
				bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
				out.flush();
				out.close();
				Log.e("saveCompressedBitmap",
						"2nd time file.length() : " + imageFile.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageFile.getAbsolutePath();
	}

	/**
	 * Single-pass version of saveCompressedBitmap: deletes any existing file, writes PNG once and
	 * returns the path whether or not the write succeeded.
	 */
	public static String saveBitmapToFile(Bitmap bmp, String path) {
		File imageFile = new File(path);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(imageFile);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			Log.e("saveCompressedBitmap",
					"file.length() : " + imageFile.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageFile.getAbsolutePath();
	}

	public static Bitmap scaleDown(Bitmap bitmap, float maxImageSize,
			boolean filter) {
		Bitmap newBitmap = null;
		try {
			// Takes the smaller of the two ratios so the longer side ends up at maxImageSize and
			// the aspect ratio is kept: 4000x3000 with a maximum of 1000 gives a ratio of 0.25 and
			// 1000x750.
			float ratio = Math.min(maxImageSize / bitmap.getWidth(),
					maxImageSize / bitmap.getHeight());
			// The ratio can exceed 1, so a smaller image is enlarged: 500x250 with a maximum of
			// 1000 gives a ratio of 2 and 1000x500.
			int width = Math.round(ratio * bitmap.getWidth());
			int height = Math.round(ratio * bitmap.getHeight());
			Log.e("", "ScaleWidth : " + width);
			Log.e("", "ScaleHeight : " + height);
			newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newBitmap;
	}

	public static Bitmap ShrinkBitmap(String file) {
		try {
			BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
			bmpFactoryOptions.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this pass only fills the options with the image size
			// and allocates no pixels; the second decode uses sample size 1, which means full
			// resolution.
			BitmapFactory.decodeFile(file, bmpFactoryOptions);
			bmpFactoryOptions.inSampleSize = 1;
			bmpFactoryOptions.inJustDecodeBounds = false;

			Bitmap bitmap = BitmapFactory
					.decodeFile(file, bmpFactoryOptions);
			ExifInterface exif = new ExifInterface(file);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			Log.e("ExifInterface : ", "orientation : " + orientation);
			Matrix matrix = new Matrix();
			// Rotates by -90, 180 or 90 degrees for the raw tag values 8, 3 and 6, and by 0 for
			// any other value.
			if (orientation == 8) {
				matrix.postRotate(-90);
			} else if (orientation == 3) {
				matrix.postRotate(180);
			} else if (orientation == 6) {
				matrix.postRotate(90);
			} else {
				matrix.postRotate(0);
			}
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (Error e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getRealFilePathFromURI(Activity mActivity, Uri passedImageUri) {
		String imagePath;
		try {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// managedQuery hands the cursor to the Activity, which manages its lifecycle, so it is
			// not closed here. A missing DATA column or a null cursor ends in the catch and falls
			// back to the Uri path.
			Cursor cursor = mActivity.managedQuery(passedImageUri, filePathColumn, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			imagePath = cursor.getString(column_index);
		} catch (Exception exception) {
			imagePath = passedImageUri.getPath();
		}
		return imagePath;
	}

	/**
	 * An overload of getRealPathFromURI(Context, Uri); a call whose first argument is statically
	 * an Activity binds to this version at compile time. It uses a managed cursor and the same
	 * Uri-path fallback.
	 */
	public static String getRealPathFromURI(Activity activity, Uri contentUri) {
		try {
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception exception) {
			return contentUri.getPath();
		}
	}

	public static Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// insertImage stores the bitmap in the shared image collection under the fixed title
		// "Title" and returns its content Uri as a string, which is parsed back into a Uri.
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	public static void addPictureToGallery(Context context, String photoPath) {
		// Asks the media scanner to index the file at photoPath so that gallery apps list it; the
		// broadcast returns at once, without waiting for the scan.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(photoPath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}

	public static String getUDID(Context context) {
		return Settings.System.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static int getCurrentVersion_Code(Context appContext) {
		int appVersionCode = 1;
		// Falls back to 1 when the package lookup fails, unlike getAppVersion, which throws.
		try {
			appVersionCode = appContext.getPackageManager().getPackageInfo(
					appContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionCode;
	}

	@SuppressLint("MissingPermission")
	public static String getPhoneNumber(Context context) {
		TelephonyManager tMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number returns null when the number is not available from the SIM or network, so
		// callers must allow for null as well as an empty string.
		return tMgr.getLine1Number();
	}

	public static Bitmap getBitmapFromURL(String src) {
		try {
			// A blocking network call: running it on the main thread raises
			// NetworkOnMainThreadException, a runtime exception that the IOException catch below
			// does not handle.
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			// decodeStream returns null for data it cannot decode, so null means either a network
			// failure or an unreadable image.
			return BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			return null;
		}

	}

	public static boolean validateCardExpiryDate(String expiry) {
		// Accepts a two-digit month from 01 to 12, a slash and any two digits; a month of 13 or
		// one without its leading zero fails. The date is not compared with today.
		String expiryPattern = "(?:0[1-9]|1[0-2])/[0-9]{2}";
		return expiry.matches(expiryPattern);
	}

	public static byte[] getBitmapAsByteArray(Bitmap bitmap) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 0 has no effect and the bytes hold the full
		// image.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
		return outputStream.toByteArray();
	}

	public static byte[] getImageAsByteArray(String path) {
		byte[] data = null;
		try {
			FileInputStream fileInputStream = new FileInputStream(path);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					fileInputStream);
			// The array is sized from available(), which for a local file is the number of unread
			// bytes; when the file cannot be opened, null is returned.
			data = new byte[bufferedInputStream.available()];
			bufferedInputStream.read(data);
			bufferedInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static Bitmap getBitmapFromByteArray(byte[] data) {
		// decodeByteArray returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static void setListViewHeightToFitItems(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		int totalHeight = 0;

		// Each row is built by the adapter and measured with unbounded specs, so its natural
		// height is summed; row views are not recycled here.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);

			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			totalHeight += mView.getMeasuredHeight();
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: three 48 px rows with a 2 px divider give
		// 144 + 2 x 2 = 148 px, so the list itself needs no scrolling.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();

	}

	public static void showVersionDialog(final Activity context) {
		// Uses DefaultConfirmDialog, so the dialog cannot be cancelled and closes itself before
		// either handler runs.
		DefaultConfirmDialog(context, context.getString(R.string.update_app), context.getString(R.string.update_app_msg),
				context.getString(R.string.update),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.solrorix.poultrycollection")));
						} catch (ActivityNotFoundException anfe) {
							context.startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.solrorix.poultrycollection")));
						}

					}
				}, context.getString(R.string.cancel),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
	}

	public static float dpToPx(Context context, float dp) {
		try {
			// Multiplies by the display density: 16 dp at density 2.0 gives 32 px. On an exception
			// the dp value is returned unchanged.
			return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dp, context.getResources().getDisplayMetrics());
		} catch (Exception e) {
			return dp;
		}

	}

	public static String formatIdToDigit(int digit, int id) {
		// Builds a format such as "%05d", so digit 5 and id 42 give "00042"; ids longer than digit
		// are printed in full.
		return String.format("%0" + digit + "d", id);
	}

	public static String format2decimal(String data) {
		// Width 2 with two decimals can never pad, because the shortest output, "0.00", is already
		// four characters; Formatter rounds half-up with the default locale's separator, so
		// 3.14159 gives "3.14".
		return String.format("%02.2f", Double.valueOf(data));
	}

	public static String formatDecimal(int minWidth, int digitAfterDot,
			double decimalData) {
		// Builds "%0<minWidth>.<digitAfterDot>f": minWidth 8, 2 digits and 3.5 give "00003.50".
		// The reports call it with (3, 3, x), so 2.5 becomes "2.500" with no padding.
		return String.format("%0" + minWidth + "."
				+ digitAfterDot + "f", Double.valueOf(decimalData));
	}

	public static String formatDecimal(int minWidth, int digitAfterDot,
			String decimalDataStr) {
		// String form of the overload above; parseDouble throws for text that is not a number, and
		// that is not caught.
		return String.format("%0" + minWidth + "."
				+ digitAfterDot + "f", Double.parseDouble(decimalDataStr));
	}

	/**
	 * Truncates toward negative infinity, not to the nearest value. For example, round(2.789, 2)
	 * gives 2.78 and round(-2.781, 2) gives -2.79.
	 */
	public static double round(double value, int places) {
		// BigDecimal.valueOf goes through Double.toString, so the decimal digits that are
		// truncated are the ones the number prints as: 0.29 stays 0.29, where new BigDecimal(0.29)
		// would be 0.28999... and would floor to 0.28.
		BigDecimal bd = BigDecimal.valueOf(value);
		bd = bd.setScale(places, RoundingMode.FLOOR);
		return bd.doubleValue();
	}

	/**
	 * Shows at most two fraction digits, with no grouping and no trailing zeros. For example,
	 * 1234.5 gives "1234.5", 3.0 gives "3" and 2.346 gives "2.35". The separator is always a dot,
	 * whatever the default locale, so the result parses back with Double.parseDouble.
	 */
	public static String formatDecimal(double value) {
		String formated = "";
		try {
			DecimalFormat decim = new DecimalFormat();
			decim.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
			decim.setDecimalSeparatorAlwaysShown(false);
			decim.setGroupingUsed(false);
			decim.setMaximumFractionDigits(2);
			formated = decim.format(value);

		} catch (Exception e) {
			e.printStackTrace();
			// If formatting throws, Double.toString is used instead, so 3.0 appears as "3.0"
			// rather than "3".
			formated = value + "";
		}
		return formated;
	}

	/**
	 * Rounds to at most digit decimals by formatting and parsing back, with DecimalFormat's
	 * half-even rounding: (2.3456, 2) gives 2.35 and (1234.5, 0) gives 1234. US symbols and no
	 * grouping make the text parseable whatever the locale.
	 */
	public static double formatDecimal(double value, int digit) {
		double formated = 0;
		try {
			DecimalFormat decim = new DecimalFormat();
			decim.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
			decim.setDecimalSeparatorAlwaysShown(false);
			decim.setGroupingUsed(false);
			decim.setMaximumFractionDigits(digit);
			formated = Double.parseDouble(decim.format(value));

		} catch (Exception e) {
			e.printStackTrace();
			// On failure the value is returned unrounded.
			formated = value;
		}
		return formated;
	}

	/**
	 * Same formatting as formatDecimal(double), but with the default locale's separators, and on
	 * failure it returns an empty string instead of the plain number.
	 */
	public static String formatDecimalAmount(double value) {
		String formated = "";
		try {
			DecimalFormat decim = new DecimalFormat();
			decim.setDecimalSeparatorAlwaysShown(false);
			decim.setGroupingUsed(false);
			decim.setMaximumFractionDigits(2);
			formated = decim.format(value);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return formated;
	}

	// Converts between paired unit codes that differ by a factor of 1000 or 12
	public static double convertValueAccordingUnit(int fromUnit, int toUnit,
			double valueNotModified) {
		double value = valueNotModified;
		if (fromUnit == toUnit) {
			return value;
		} else if (fromUnit == Constant.Gm && toUnit == Constant.Kg) {
			// Every converted result passes through formatDecimal(double) and so keeps at most two
			// decimals: 1234 Gm to Kg gives 1.234, stored as 1.23, and 30 Pcs to Dozen gives 2.5.
			value = Double.parseDouble(formatDecimal(value / 1000));
			return value;
		} else if (fromUnit == Constant.Kg && toUnit == Constant.Gm) {
			value = Double.parseDouble(formatDecimal(value * 1000));
			return value;
		} else if (fromUnit == Constant.ML && toUnit == Constant.Ltr) {
			value = Double.parseDouble(formatDecimal(value / 1000));
			return value;
		} else if (fromUnit == Constant.Ltr && toUnit == Constant.ML) {
			value = Double.parseDouble(formatDecimal(value * 1000));
			return value;
		} else if (fromUnit == Constant.Pcs && toUnit == Constant.Dozen) {
			value = Double.parseDouble(formatDecimal(value / 12));
			return value;
		} else if (fromUnit == Constant.Dozen && toUnit == Constant.Pcs) {
			value = Double.parseDouble(formatDecimal(value * 12));
			return value;
		} else {
			// Any pair not listed above, such as Kg to Ltr, returns the value unchanged rather
			// than failing.
			return value;
		}
	}

	public static boolean isTablet(Context mContext) {
		// Reads the bool resource isTablet as resolved for the current configuration.
		return mContext.getResources().getBoolean(R.bool.isTablet);
	}

	public static void setSelectionOnEdt(EditText editText) {
		try {
			// Moves the cursor to the end of the text; failures such as a null EditText are caught
			// and printed.
			editText.setSelection(editText.getText().length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setSelectionAllOnEdt(EditText editText) {
		try {
			// Selects the whole text so that the next keystroke replaces it.
			editText.setSelection(0, editText.getText().length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setEditTextMaxLength(EditText editText, int maxCharacterLimit) {
		// setFilters replaces every existing input filter, so any filter set earlier on this
		// EditText is dropped.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxCharacterLimit) });
	}

	public static void setSpinnerError(Spinner spinner, String error) {
		// Changes only the view that currently shows the selection: setError("") marks it with an
		// error, then its text becomes the message in red. The cast needs the spinner's selected
		// item view to be a TextView.
		TextView errorText = (TextView) spinner.getSelectedView();
		errorText.setError("");
		errorText.setTextColor(Color.RED);//just to highlight that this is an error
		errorText.setText(error);
	}

	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		InputStream is;
		try {
			is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	public static Bitmap loadBitmapFromView(View v) {
		Bitmap returnedBitmap = null;
		try {
			// Sizes the bitmap from the view's current width and height, so the view must already
			// be laid out with a non-zero size; otherwise createBitmap throws and null is
			// returned.
			returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Debugger.logE("v:width : " + v.getWidth() + " , v:height : " + v.getHeight());
			Canvas c = new Canvas(returnedBitmap);
			// Lays the view out again at the origin with its measured size before drawing, which
			// moves the view's own bounds to 0,0 as a side effect.
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			Debugger.logE("v:getMeasuredWidth.width : " + v.getMeasuredWidth() + " , v:getLayoutParams.height : " + v.getMeasuredHeight());
			v.draw(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnedBitmap;
	}

	public static int getResourceIdFromPath(Context context, String resourcePath) {
		try {
			// Accepts either "R.drawable.name" or just "name"; getIdentifier returns 0 when no
			// drawable of that name exists in this package.
			resourcePath = resourcePath.replace("R.drawable.", "");
			int resourceId = context.getResources().getIdentifier(resourcePath, "drawable", context.getPackageName());
			Debugger.logE(resourcePath + " : " + resourceId);
			return resourceId;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static boolean isCameraAvailable() {
		boolean isCameraAvailable = false;
		try {
			// Counts cameras with the older Camera API; only if that call throws does the method
			// fall back to the FEATURE_CAMERA_ANY check through the application context.
			int numCameras = Camera.getNumberOfCameras();
			Debugger.logE("numCameras : " + numCameras);
			if (numCameras > 0) {
				isCameraAvailable = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				Debugger.logE("Camera ANY : " + App.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY));
				return App.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return isCameraAvailable;
	}

	public static boolean isValidMobile(String phone2) {
		// Uses the platform's general phone-number pattern against the whole string; it does not
		// check that the number is a mobile one.
		return Patterns.PHONE.matcher(phone2).matches();
	}

	/**
	 * iText page event that writes a /Rotate entry into each page's dictionary as the page starts.
	 * Register it with the writer before the document opens, and call setOrientation before a page
	 * starts for it to apply to that page.
	 */
	public static class Rotate extends PdfPageEventHelper {
		protected PdfNumber orientation = PdfPage.PORTRAIT;

		public void setOrientation(PdfNumber orientation) {
			this.orientation = orientation;
		}

		@Override
		public void onStartPage(PdfWriter writer, Document document) {
			writer.addPageDictEntry(PdfName.ROTATE, orientation);
		}
	}


	public static File exportCSV(Activity activity, File file, List<String[]> listData) {
		try {
			String csv = file.getAbsolutePath();
			// FileWriter truncates any existing file and writes with the platform's default
			// charset; CSVWriter uses its default comma separator and quoting.
			CSVWriter writer = new CSVWriter(new FileWriter(csv));
			writer.writeAll(listData); // data is adding to csv
			writer.close();
			// The long toast shows the full path of the written file on success. An IOException
			// shows a generic short toast, other exceptions are only printed, and the same File is
			// returned in every case.
			ShowToast(activity, csv);
		} catch (IOException e) {
			e.printStackTrace();
			ShowToastForShortTime(activity, activity.getString(R.string.something_went_wrong));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	public static void exportCSV(Activity activity, String type, List<String[]> listData) {
		try {
			// Creates a timestamped name through createCSVFile in the "Exported Data" folder, then
			// writes it the same way as the File overload.
			File file = createCSVFile(type);
			String csv = file.getAbsolutePath();
			CSVWriter writer = new CSVWriter(new FileWriter(csv));
			writer.writeAll(listData); // data is adding to csv
			writer.close();
			ShowToast(activity, csv);
		} catch (IOException e) {
			e.printStackTrace();
			ShowToastForShortTime(activity, activity.getString(R.string.something_went_wrong));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static List<String[]> importCSV(Activity activity, String filePath) {
		List<String[]> listData = new ArrayList<>();
		try {
			CSVReader reader = new CSVReader(new FileReader(filePath));
			// readAll loads the whole file into memory, one String[] per CSV record; on any
			// failure an empty list is returned.
			listData = reader.readAll();
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			ShowToastForShortTime(activity, activity.getString(R.string.something_went_wrong));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listData;
	}

	public static void importDB(Activity activity, String importPath) {
		try {
			// Copies only when the external storage root is writable; otherwise nothing happens
			// and no toast is shown.
			if (Environment.getExternalStorageDirectory().canWrite()) {
				File currentDB = new File("/data/data/com.solrorix.poultrycollection/databases/poultry_farm_collection.db");
				File importedDB = new File(importPath);
				FileChannel src = new FileInputStream(importedDB).getChannel();
				// The app's database file at the fixed path is overwritten with the imported
				// file's bytes; the copy length is the source file's size.
				FileChannel dst = new FileOutputStream(currentDB).getChannel();
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
				ShowToastForShortTime(activity, activity.getString(R.string.success));
			}
		} catch (Exception e) {
			// Failures show a toast without printing the stack trace.
			ShowToastForShortTime(activity, activity.getString(R.string.something_went_wrong));
		}
	}

	public static void exportDB(Activity activity) {
		try {
			if (Environment.getExternalStorageDirectory().canWrite()) {
				// The backup goes to the Backup folder as "Database_" plus a timestamp and ".db",
				// and the toast shows that path.
				File backupDbFile = createDBFile("Database");
				String backupDBPath = backupDbFile.getAbsolutePath();
				File currentDB = new File("/data/data/com.solrorix.poultrycollection/databases/poultry_farm_collection.db");
				File backupDB = new File(backupDBPath);
				FileChannel src = new FileInputStream(currentDB).getChannel();
				FileChannel dst = new FileOutputStream(backupDB).getChannel();
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
				ShowToast(activity, backupDBPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ShowToastForShortTime(activity, activity.getString(R.string.something_went_wrong));
		}
	}

	/**
	 * Both branches only open a naming dialog; no file is written until the user confirms a name
	 * there.
	 */
	public static void createFileAndShare(Activity activity, BillData billData) {
		// report file type 0 is PDF, anything else is CSV
		if (PreferenceUtils.getInstance().getReportFileType() == Constant.PDF) {
			generatePDF(activity, "Transaction_", billData);
		} else {
			generateDataAndCreateCSV(activity, "Transaction_", billData);
		}
	}

	// *** PDF Code ******** //

	public static void generatePDF(final Activity activity, String name, final BillData billData) {
		Date date = new Date();
		// The suggested name is the prefix plus a second-resolution timestamp and ".pdf"; the user
		// can edit it in the dialog.
		name = String.format("%s%s", name,
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(date));
		name = name + ".pdf";
		// Saving calls createPdf with a File in the PDF folder; choosing No calls
		// onNoClickListener, which does nothing here.
		showConfirmDialogForPDF(activity, name, new OnSaveClickListener() {
			@Override
			public void onSaveClickListener(File file) {
				createPdf(activity, file, billData);
			}

			@Override
			public void onNoClickListener() {

			}
		});
	}

	/**
	 * Lays out the bill from top to bottom: centred company name and header lines, a borderless
	 * label/value table, a bordered item table with a totals row, a summary table, and centred
	 * footer lines. The file appears only after document.close().
	 */
	public static void createPdf(Activity activity, File pdfFile, BillData billData) {
		OutputStream out = null;
		try {
			// The stream is handed to PdfWriter. document.close() finishes the PDF and closes this
			// stream as well; on a failure the catch below closes it.
			out = new FileOutputStream(pdfFile);

			// [1] Step : 1 - Creating an object of the document class
			Document document = new Document();

			// [2] Step : 2 - Creating an instance of the PdfWriter class
			PdfWriter.getInstance(document, out);

			// [3] Step : 3 - Open the document using the open() method
			document.open();

			// The header and footer strings are later compared with equals, so they must be
			// non-null; an empty one is skipped, and a null one throws into the catch, which shows
			// the alert.
			CompanyData companyData = PreferenceUtils.getInstance().getCompanyData();
			String companyName = companyData.getCompanyName();
			String companyAddress = companyData.getCompanyAddress1();//concatinate with address 2 if required
			String header2 = PreferenceUtils.getInstance().getPrintSubHeader2();
			String header3 = PreferenceUtils.getInstance().getPrintSubHeader3();
			String header4 = PreferenceUtils.getInstance().getPrintSubHeader4();
			String footer1 = PreferenceUtils.getInstance().getPrintFooter1();
			String footer2 = PreferenceUtils.getInstance().getPrintFooter2();
			String footer3 = PreferenceUtils.getInstance().getPrintFooter3();
			String footer4 = PreferenceUtils.getInstance().getPrintFooter4();

			Font companyNameFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 25, BaseColor.BLACK);
			Paragraph companyNamePara = new Paragraph(companyName, companyNameFont);
			companyNamePara.setAlignment(Element.ALIGN_CENTER);
			// The company name is always added, in 25 pt bold; the address and sub-headers use 20
			// pt and are added only when non-empty.
			document.add(companyNamePara);

			Font companyAddressFont = FontFactory.getFont(FontFactory.HELVETICA, 20, BaseColor.BLACK);
			if (!companyAddress.equals("")) {
				Paragraph companyAddressPara = new Paragraph(companyAddress, companyAddressFont);
				companyAddressPara.setAlignment(Element.ALIGN_CENTER);
				document.add(companyAddressPara);
			}
			if (!header2.equals("")) {
				Paragraph paragraph = new Paragraph(header2, companyAddressFont);
				paragraph.setAlignment(Element.ALIGN_CENTER);
				document.add(paragraph);
			}
			if (!header3.equals("")) {
				Paragraph paragraph = new Paragraph(header3, companyAddressFont);
				paragraph.setAlignment(Element.ALIGN_CENTER);
				document.add(paragraph);
			}
			if (!header4.equals("")) {
				Paragraph paragraph = new Paragraph(header4, companyAddressFont);
				paragraph.setAlignment(Element.ALIGN_CENTER);
				document.add(paragraph);
			}

			document.add(new Paragraph(" ")); //adding single empty line

			PdfPTable traderTable = new PdfPTable(2);
			traderTable.setWidthPercentage(60);
			traderTable.setHorizontalAlignment(Element.ALIGN_LEFT);
			// addCell(Phrase) copies the table's default cell, so border, alignment and padding
			// must be set on it before any cell is added.
			PdfPCell traderCell = traderTable.getDefaultCell();
			traderCell.setBorder(Rectangle.NO_BORDER);
			traderCell.setHorizontalAlignment(Element.ALIGN_LEFT);
			traderCell.setPadding(3);
			Font headerFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD, GrayColor.BLACK);
			Font valueFont = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL, GrayColor.BLACK);
			traderTable.addCell(new Phrase(activity.getString(R.string.date), headerFont));
			traderTable.addCell(new Phrase(billData.getCreated(), valueFont));
			traderTable.addCell(new Phrase(activity.getString(R.string.bill_no), headerFont));
			// Concatenating with "" lets a numeric bill id go into a Phrase.
			traderTable.addCell(new Phrase("" + billData.getBillId(), valueFont));
			traderTable.addCell(new Phrase(activity.getString(R.string.trader_name), headerFont));
			traderTable.addCell(new Phrase(billData.getTraderName(), valueFont));
			traderTable.addCell(new Phrase(activity.getString(R.string.trader_code), headerFont));
			traderTable.addCell(new Phrase(billData.getTraderCode(), valueFont));
			traderTable.addCell(new Phrase(activity.getString(R.string.lifting_supervisor), headerFont));
			traderTable.addCell(new Phrase(billData.getLiftingSupervisor(), valueFont));
			traderTable.addCell(new Phrase(activity.getString(R.string.vehicle_supervisor), headerFont));
			traderTable.addCell(new Phrase(billData.getVehicleSupervisor(), valueFont));
			traderTable.addCell(new Phrase(activity.getString(R.string.farmer), headerFont));
			traderTable.addCell(new Phrase(billData.getFarmerName(), valueFont));
			traderTable.addCell(new Phrase(activity.getString(R.string.farmer_code), headerFont));
			traderTable.addCell(new Phrase(billData.getFarmerCode(), valueFont));
			traderTable.addCell(new Phrase(activity.getString(R.string.village), headerFont));
			traderTable.addCell(new Phrase(billData.getVillage(), valueFont));
			traderTable.addCell(new Phrase(activity.getString(R.string.area), headerFont));
			traderTable.addCell(new Phrase(billData.getArea(), valueFont));
			traderTable.addCell(new Phrase(activity.getString(R.string.division), headerFont));
			traderTable.addCell(new Phrase(billData.getDivision(), valueFont));

			document.add(traderTable);
			document.add(new Paragraph(" ")); //adding single empty line

			PdfPTable birdsTable = new PdfPTable(5);
			birdsTable.setWidthPercentage(100);
			birdsTable.setHorizontalAlignment(Element.ALIGN_LEFT);
			PdfPCell birdsHeadingCell = birdsTable.getDefaultCell();
			// The heading and body settings act on the same default-cell object, so setting it
			// again for the body rows repeats the same values.
			birdsHeadingCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			birdsHeadingCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			birdsHeadingCell.setPadding(5);
			birdsTable.addCell(new Phrase(activity.getString(R.string.s_no), headerFont));
			birdsTable.addCell(new Phrase(activity.getString(R.string.birds), headerFont));
			birdsTable.addCell(new Phrase(activity.getString(R.string.weight), headerFont));
			birdsTable.addCell(new Phrase(activity.getString(R.string.av_wt), headerFont));
			// The fifth column has an empty heading; it holds the update and supervision marker
			// for each row.
			birdsTable.addCell(new Phrase("", headerFont));

			PdfPCell birdsCell = birdsTable.getDefaultCell();
			birdsCell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP);
			birdsCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			birdsCell.setPadding(5);

			for (int i = 0; i < billData.getBillItems().size(); i++) {
				birdsTable.addCell(new Phrase("" + billData.getBillItems().get(i).getSlNo(), valueFont));
				birdsTable.addCell(new Phrase("" + billData.getBillItems().get(i).getBirds(), valueFont));
				birdsTable.addCell(new Phrase(formatDecimal(3, 3, billData.getBillItems().get(i).getWeight()), valueFont));
				birdsTable.addCell(new Phrase(formatDecimal(3, 3, billData.getBillItems().get(i).getAvgWeight()), valueFont));
				// Marker: getIsUpdated above 1 gives "**", exactly 1 gives "*", otherwise nothing,
				// then "#" is appended when getIsSupervised is 1; so 2 and 1 give "**#", and 0 and
				// 0 give an empty cell.
				birdsTable.addCell(new Phrase((billData.getBillItems().get(i).getIsUpdated() > 1 ? "**" : (billData.getBillItems().get(i).getIsUpdated() == 1 ? "*" : "")) +
						(billData.getBillItems().get(i).getIsSupervised() == 1 ? "#" : ""), valueFont));
			}
			// The totals row puts " -- " in the serial column and leaves the marker column empty,
			// so it has five cells like every item row.
			birdsTable.addCell(new Phrase(" -- ", valueFont));
			birdsTable.addCell(new Phrase("" + billData.getTotalBirds(), valueFont));
			birdsTable.addCell(new Phrase(formatDecimal(3, 3, billData.getTotalWeight()), valueFont));
			birdsTable.addCell(new Phrase(formatDecimal(3, 3, billData.getAvgWeight()), valueFont));
			birdsTable.addCell(new Phrase("", valueFont));

			document.add(birdsTable);
			document.add(new Paragraph(" ")); //adding single empty line

			PdfPTable totalTable = new PdfPTable(2);
			totalTable.setWidthPercentage(60);
			totalTable.setHorizontalAlignment(Element.ALIGN_LEFT);
			PdfPCell totalCell = totalTable.getDefaultCell();
			totalCell.setBorder(Rectangle.NO_BORDER);
			totalCell.setHorizontalAlignment(Element.ALIGN_LEFT);
			totalCell.setPadding(3);
			totalTable.addCell(new Phrase(activity.getString(R.string.no_of_jalies), headerFont));
			// The number of jalies is the count of bill items, one per item row above.
			totalTable.addCell(new Phrase("" + billData.getBillItems().size(), valueFont));
			totalTable.addCell(new Phrase(activity.getString(R.string.no_of_birds), headerFont));
			totalTable.addCell(new Phrase("" + billData.getTotalBirds(), valueFont));
			totalTable.addCell(new Phrase(activity.getString(R.string.total_weight), headerFont));
			totalTable.addCell(new Phrase(formatDecimal(3, 3, billData.getTotalWeight()) + " kg", valueFont));
			totalTable.addCell(new Phrase(activity.getString(R.string.av_weight), headerFont));
			totalTable.addCell(new Phrase(formatDecimal(3, 3, billData.getAvgWeight()) + " kg", valueFont));
			totalTable.addCell(new Phrase(activity.getString(R.string.wt_sl_time), headerFont));
			totalTable.addCell(new Phrase("" + billData.getStartTransaction(), valueFont));
			totalTable.addCell(new Phrase(activity.getString(R.string.wt_cl_time), headerFont));
			totalTable.addCell(new Phrase("" + billData.getEndTransaction(), valueFont));
			totalTable.addCell(new Phrase(activity.getString(R.string.loading_time), headerFont));
			// Start and end times are parsed with "yyyy-MM-dd HH:mm:ss"; if either does not fit,
			// getDifferenceInMinutes returns -1 and the cell reads "-1" followed by the minutes
			// label.
			String loadingTime = Utils.getDifferenceInMinutes(billData.getStartTransaction(), billData.getEndTransaction(), "yyyy-MM-dd HH:mm:ss") + " " + activity.getString(R.string.minutes);
			totalTable.addCell(new Phrase(loadingTime, valueFont));
			totalTable.addCell(new Phrase(activity.getString(R.string.vehicle_no), headerFont));
			totalTable.addCell(new Phrase("" + billData.getVehicleNo(), valueFont));
			totalTable.addCell(new Phrase(activity.getString(R.string.driver), headerFont));
			totalTable.addCell(new Phrase("" + billData.getDriverName(), valueFont));

			document.add(totalTable);
			document.add(new Paragraph(" ")); //adding single empty line
			document.add(new Paragraph(" ")); //adding single empty line

			Font footerFont = FontFactory.getFont(FontFactory.HELVETICA, 18, BaseColor.BLACK);
			if (!footer1.equals("")) {
				Paragraph footer1Para = new Paragraph(footer1, footerFont);
				footer1Para.setAlignment(Element.ALIGN_CENTER);
				document.add(footer1Para);
			}
			if (!footer2.equals("")) {
				Paragraph footer2Para = new Paragraph(footer2, footerFont);
				footer2Para.setAlignment(Element.ALIGN_CENTER);
				document.add(footer2Para);
			}
			if (!footer3.equals("")) {
				Paragraph footer3Para = new Paragraph(footer3, footerFont);
				footer3Para.setAlignment(Element.ALIGN_CENTER);
				document.add(footer3Para);
			}
			if (!footer4.equals("")) {
				Paragraph footer4Para = new Paragraph(footer4, footerFont);
				footer4Para.setAlignment(Element.ALIGN_CENTER);
				document.add(footer4Para);
			}

			// [5] Step : 5 - close the document

			document.close();
			// Runs only after close() has finished writing the file, so the path shown refers to a
			// complete PDF.
			ShowToast(activity, "" + pdfFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			// Closes the stream on failure; the partly written file stays on disk, and the user
			// sees a generic alert.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			DefaultAlertDialog(activity, activity.getString(R.string.alert),
					activity.getString(R.string.something_went_wrong));
		}
	}

	public static void showConfirmDialogForPDF(final Activity activity, final String filename, final OnSaveClickListener onSaveClickListener) {
		try {
			// Save and Save & Share both check the name through validatePDFNameAndSave, differing
			// only in the share flag; No forwards to onNoClickListener.
			DefaultDialogWithEdittextPDFCSV(activity, activity.getString(R.string.generate_pdf),
					activity.getString(R.string.printer_not_connected_create_pdf),
					activity.getString(R.string.save),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							validatePDFNameAndSave(activity, false, v, onSaveClickListener);
						}
					}, activity.getString(R.string.no), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (onSaveClickListener != null) onSaveClickListener.onNoClickListener();
						}
					}, activity.getString(R.string.save_share),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							validatePDFNameAndSave(activity, true, v, onSaveClickListener);
						}
					}, activity.getString(R.string.pdf_name), filename);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void validatePDFNameAndSave(final Activity activity, final boolean shareFile, View v, final OnSaveClickListener onSaveClickListener) {
		try {
			// Reads the dialog and EditText that DefaultDialogWithEdittextPDFCSV stored on the
			// clicked button; a view without those tags leads to an exception, which is caught and
			// printed.
			AlertDialog a = (AlertDialog) v.getTag(R.id.custom_alert_edt_dialog);

			final EditText editText = (EditText) v.getTag(R.id.custom_alert_edt);

			final String name = editText.getText().toString();

			// The extension may appear anywhere in the name and in only two spellings: "a.pdf.txt"
			// passes, while "a.Pdf" is rejected with an error on the field.
			if (name.contains(".pdf") || name.contains(".PDF")) {

				a.dismiss();

				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(activity.getString(
						R.string.please_wait));
				progressDialog.show();

				// The write is posted 100 ms later on MainActivity's handler, after this click
				// handler has dismissed the naming dialog and shown the non-cancelable progress
				// dialog.
				MainActivity.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (onSaveClickListener != null) {
							// The typed name is used as is under the PDF folder; when no listener
							// is given, nothing is written, but the progress dialog is still
							// dismissed.
							File file = new File(getStorageDirectory("PDF"), name);
							onSaveClickListener.onSaveClickListener(file);
							if (shareFile) {
								// Sharing starts only after onSaveClickListener has returned, so
								// the file has been written, or has failed, before the chooser
								// opens.
								shareFile(activity, file.getAbsolutePath(), "");
							}
						}
						progressDialog.dismiss();
					}
				}, 100);
			} else {
				editText.setError(activity.getString(R.string.plz_enter_valid_file_name));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// *** CSV Code ******** //

	public static void generateDataAndCreateCSV(Activity activity, String fileName, BillData billData) {
		try {
			// [1] Step : 1 - Creating a list of string arrays

			List<String[]> listData = new ArrayList<>();
			// If building the rows throws part way through, the rows added so far are still passed
			// to the dialog and saved.
			try {
				// Date and time values are wrapped in single quotes, which become part of the cell
				// text.
				listData.add(new String[] { activity.getString(R.string.date), "'" + billData.getCreated() + "'" });
				listData.add(new String[] { activity.getString(R.string.bill_no), "" + billData.getBillId() });
				listData.add(new String[] { activity.getString(R.string.trader_name), billData.getTraderName() });
				listData.add(new String[] { activity.getString(R.string.trader_code), billData.getTraderCode() });
				listData.add(new String[] { activity.getString(R.string.lifting_supervisor), billData.getLiftingSupervisor() });
				listData.add(new String[] { activity.getString(R.string.vehicle_supervisor), billData.getVehicleSupervisor() });
				listData.add(new String[] { activity.getString(R.string.farmer), billData.getFarmerName() });
				listData.add(new String[] { activity.getString(R.string.farmer_code), billData.getFarmerCode() });
				listData.add(new String[] { activity.getString(R.string.village), billData.getVillage() });
				listData.add(new String[] { activity.getString(R.string.area), billData.getArea() });
				listData.add(new String[] { activity.getString(R.string.division), billData.getDivision() });
				// An empty array is a spacer row with no cells.
				listData.add(new String[] { });
				listData.add(new String[] { });
				// The header row has four cells while item rows have five; the marker column has
				// no heading.
				listData.add(new String[] { activity.getString(R.string.s_no), activity.getString(R.string.birds), activity.getString(R.string.weight), activity.getString(R.string.av_wt) });
				for (int i = 0; i < billData.getBillItems().size(); i++) {
					BillItemData billItemData = billData.getBillItems().get(i);
					listData.add(new String[] { "" + billItemData.getSlNo(), "" + billItemData.getBirds(),
							formatDecimal(3, 3, billItemData.getWeight()), formatDecimal(3, 3, billItemData.getAvgWeight()),
							(billItemData.getIsUpdated() > 1 ? "**" : (billItemData.getIsUpdated() == 1 ? "*" : "")) +
									(billItemData.getIsSupervised() == 1 ? "#" : "") });
				}
				listData.add(new String[] { });
				listData.add(new String[] { });
				listData.add(new String[] { activity.getString(R.string.no_of_jalies), "" + billData.getBillItems().size() });
				listData.add(new String[] { activity.getString(R.string.no_of_birds), "" + billData.getTotalBirds() });
				listData.add(new String[] { activity.getString(R.string.total_weight), formatDecimal(3, 3, billData.getTotalWeight()) + " kg" });
				listData.add(new String[] { activity.getString(R.string.av_weight), formatDecimal(3, 3, billData.getAvgWeight()) + " kg" });
				listData.add(new String[] { activity.getString(R.string.wt_sl_time), "'" + billData.getStartTransaction() + "'" });
				listData.add(new String[] { activity.getString(R.string.wt_cl_time), "'" + billData.getEndTransaction() + "'" });
				String loadingTime = Utils.getDifferenceInMinutes(billData.getStartTransaction(), billData.getEndTransaction(), "yyyy-MM-dd HH:mm:ss") + " " + activity.getString(R.string.minutes);
				listData.add(new String[] { activity.getString(R.string.loading_time), loadingTime });
				listData.add(new String[] { activity.getString(R.string.vehicle_no), "" + billData.getVehicleNo() });
				listData.add(new String[] { activity.getString(R.string.driver), "" + billData.getDriverName() });
			} catch (Exception e) {
				e.printStackTrace();
			}
			showConfirmDialogForCSV(activity, fileName, listData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a timestamp and ".csv" to the name as the default text; No only closes the dialog,
	 * and both save buttons go to validateCSVNameAndSave.
	 */
	public static void showConfirmDialogForCSV(final Activity activity, String name, final List<String[]> data) {
		Date date = new Date();
		name = String.format("%s%s", name,
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(date));
		name = name + ".csv";

		DefaultDialogWithEdittextPDFCSV(activity, activity.getString(R.string.generate_csv),
				activity.getString(R.string.do_you_create_csv),
				activity.getString(R.string.save),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						validateCSVNameAndSave(activity, false, v, data);
					}
				}, activity.getString(R.string.no), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}, activity.getString(R.string.save_share),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						validateCSVNameAndSave(activity, true, v, data);
					}
				}, activity.getString(R.string.file_name), name);
	}

	public static void validateCSVNameAndSave(final Activity activity, final boolean shareFile, View v, final List<String[]> data) {
		try {
			AlertDialog a = (AlertDialog) v.getTag(R.id.custom_alert_edt_dialog);

			final EditText editText = (EditText) v.getTag(R.id.custom_alert_edt);

			final String name = editText.getText().toString();

			// Same extension rule as the PDF check, in the spellings ".csv" and ".CSV" only.
			if (name.contains(".CSV") || name.contains(".csv")) {

				a.dismiss();

				final ProgressDialog progressDialog = new ProgressDialog(activity);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(activity.getString(
						R.string.please_wait));
				progressDialog.show();

				// Runs 200 ms later on MainActivity's handler; the finally dismisses the progress
				// dialog even when writing fails.
				MainActivity.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							// The file goes to the CSV folder, not to the "Exported Data" folder
							// that createCSVFile uses.
							File file = createFile("CSV", name);
							// exportCSV returns the same File even after a failed write, so a
							// share can still be offered for an empty or partial file.
							file = exportCSV(activity, file, data);
							if (shareFile) {
								shareFile(activity, file.getAbsolutePath(), "");
							}
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							progressDialog.dismiss();
						}
					}
				}, 200);
			} else {
				editText.setError(activity.getString(R.string.plz_enter_valid_file_name));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// *** SHARE Code ******** //

	public static void shareFile(Activity activity, String filePath, String message) {
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			File fileShared = new File(filePath);
			// The authority is the package name plus ".my.provider" and must match a provider
			// declared in the manifest whose paths include filePath; otherwise getUriForFile
			// throws, the exception is caught and nothing is shared.
			final Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".my.provider", fileShared);
			shareIntent.setType("*/*");
			shareIntent.putExtra(Intent.EXTRA_TEXT, message);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			// The read grant lets the chosen app open the content Uri without holding storage
			// permission itself.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_file_using)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static double calculateGST(boolean isInclusive, double totalAmount, double taxRate) {
		if (isInclusive) {
			// Inclusive: extracts the tax already inside the total, so 118 at 18% gives 118 -
			// 11800/118 = 118 - 100 = 18.
			return totalAmount - (totalAmount * 100 / (100 + taxRate));
		} else {
			// Exclusive: tax added on top of the total, so 100 at 18% gives 18.
			return (totalAmount * taxRate) / 100;
		}
	}

}
