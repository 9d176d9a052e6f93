/*
 * Static helpers that swap fragments into a container view of a FragmentActivity and read its back
 * stack. loadFragmentInRoot clears the whole back stack before it replaces the fragment, while
 * loadFragmentInBackstack records each replacement under the fragment's class name, which the back
 * stack readers later return.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

	/**
	 * load fragment in fragment container taking activity object toLoad class
	 * use to load fragment
	 *
	 * @return true if success otherwise false
	 */

	public static boolean loadFragmentInRoot(FragmentActivity activity, int id, Class<? extends Fragment> toLoad, Bundle bundle) {
		// Stays false unless the commit is reached; failures from the manager, from instantiation
		// or from the transaction are printed, not thrown.
		boolean isSuccess = false;
		try {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			// first remove all fragments in backstack
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

			// The pop is queued rather than run at once, so it executes before this transaction,
			// in order.
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			try {
				@SuppressWarnings("deprecation")
				Fragment fragment = toLoad.newInstance();
				fragment.setArguments(bundle);
				// Not added to the back stack, so afterwards the entry count is 0 and
				// getVisibleFragmentFromBackStack returns null.
				fragmentTransaction.replace(id, fragment, toLoad.getName()).commit();
				isSuccess = true;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * load fragment in fragment container taking activity object toLoad class
	 * use to load fragment
	 *
	 * @return true if success otherwise false
	 */

	public static boolean loadFragmentInBackstack(FragmentActivity activity, int id, Class<? extends Fragment> toLoad, Bundle bundle) {
		// Unlike loadFragmentInRoot, only instantiation failures return false here; exceptions
		// from the manager or the commit reach the caller.
		FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

		Fragment fragment = null;
		try {
			fragment = toLoad.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return false;
		}
		fragment.setArguments(bundle);
		fragmentTransaction.replace(id, fragment, toLoad.getName()).addToBackStack(toLoad.getName()).commit();
		return true;
	}

	public static int getNumberOfFragmentsInBackStack(FragmentActivity activity) {

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// Runs queued commits first, so entries committed just before this call are counted.
		fragmentManager.executePendingTransactions();
		return fragmentManager.getBackStackEntryCount();
	}

	public static String getVisibleFragmentFromBackStack(FragmentActivity activity) {
		int numberOfFragments = getNumberOfFragmentsInBackStack(activity);
		if (numberOfFragments == 0) {
			return null;
		} else {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			return fragmentManager.getBackStackEntryAt(numberOfFragments - 1).getName();
		}
	}

	public static String removeFragmentFromBackStack(FragmentActivity activity, String fragmentTag) {
		return null;
	}

}
