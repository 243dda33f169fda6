/*
 * Handles taps on the home menu list by mapping the tapped position to a page fragment and showing
 * it through a fragment transaction. Position 1 also starts an ad request before switching to the
 * second page. Position 4 shows no page: it hides that row's badge, updates the help and support
 * unread state and opens a link through HomeFragment's bannerBinder. Positions without a page
 * leave target null, so no transaction runs.
 */
package app.bible.ui;

import app.sorting.AdLoadRunnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.ads.J9;
import com.google.android.gms.internal.ads.ja;

import java.util.HashSet;

import k.X_2;

import m1.R0;
import m1.v0_2;

public final class HomeMenuClickListener implements AdapterView.OnItemClickListener {
   public final HomeFragment home;
   public final SecondMenuFragment secondPage;
   public final ThirdMenuFragment thirdPage;
   public final FourthMenuFragment fourthPage;
   public final FirstMenuFragment firstPage;
   public final SixthMenuFragment sixthPage;

   public HomeMenuClickListener(HomeFragment home, FirstMenuFragment firstPage, SecondMenuFragment secondPage, ThirdMenuFragment thirdPage, FourthMenuFragment fourthPage, SixthMenuFragment sixthPage) {
      this.home = home;
      this.firstPage = firstPage;
      this.secondPage = secondPage;
      this.thirdPage = thirdPage;
      this.fourthPage = fourthPage;
      this.sixthPage = sixthPage;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // The badge is looked up on every click but used only for position 4.
      ImageView badge = view.findViewById(R.id.imgAdminNewPage);
      Fragment target;
      switch (position) {
         case 0:
            target = this.firstPage;
            break;
         case 1:
            // Load an ad before showing the page
            g1.d loader = AdLoaderHolder.adLoader;
            X_2 requestBuilder = new X_2();
            ((HashSet) requestBuilder.g).add("B3EEABB8EE11C2BE770B684D95219ECB");
            v0_2 request = new v0_2(requestBuilder);
            Context context = loader.a;
            J9.a(context);
            // When both flags hold, the load is handed to an executor as an AdLoadRunnable with
            // code 9. Otherwise it is issued directly on this thread, and a RemoteException is
            // only logged.
            if ((Boolean) ja.a.r() && (Boolean) m1.q_2.e.c.a(J9.tc)) {
               q1.b_2.b.execute(new AdLoadRunnable(loader, 9, request));
            } else {
               try {
                  if (false) {
                     throw (RemoteException) null;
                  }
                  loader.b.a0(R0.a(context, request));
               } catch (RemoteException e) {
                  q1.i_2.f("Failed to load ad.", e);
               }
            }

            // Navigation goes ahead whether or not the ad request succeeded.
            target = this.secondPage;
            break;
         case 2:
            target = this.thirdPage;
            break;
         case 3:
            target = this.fourthPage;
            break;
         case 4:
            // The badge hides as soon as the link is tapped.
            badge.setVisibility(View.GONE);
            // With in-app links the unread flag is not cleared here; instead its key name is
            // stored under clearPendingNotification. With external links the flag is set to false
            // at once.
            if (HomeFragment.openLinksInApp) {
               SharedPreferences.Editor editor = HomeFragment.preferences.edit();
               editor.putString("clearPendingNotification", "helpAndSupportSiteUnread");
               editor.apply();
            } else {
               SharedPreferences.Editor editor = HomeFragment.preferences.edit();
               editor.putBoolean("helpAndSupportSiteUnread", false);
               editor.apply();
            }

            home.bannerBinder.openLink(home.q(2131886374), HomeFragment.openLinksInApp);
            target = null;
            break;
         case 5:
            target = this.sixthPage;
            break;
         default:
            target = null;
      }

      // If k() returns null, no page is shown, and the tap has only the side effects from the
      // switch above.
      if (target != null) {
         f.g activity = home.k();
         if (activity != null) {
            FragmentManager fragmentManager = activity.m();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.h(target);
            transaction.c();
            transaction.e(false);
         }
      }

   }
}
