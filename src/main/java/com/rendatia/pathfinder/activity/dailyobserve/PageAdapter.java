/*
 * Supplies the history pager's fixed five pages, each a different fragment type built from
 * DailyObserveHistory.mInfoEntity. The first getItem call for a position creates its fragment and
 * caches it in a field, and later calls return that same instance. populateEntity uses these
 * cached fragments to have every page write its contents back into the shared entity before an
 * upload.
 */
package com.rendatia.pathfinder.activity.dailyobserve;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.rendatia.pathfinder.fragments.dailyobserve.HistoryFragment1;
import com.rendatia.pathfinder.fragments.dailyobserve.HistoryFragment2;
import com.rendatia.pathfinder.fragments.dailyobserve.HistoryFragment3;
import com.rendatia.pathfinder.fragments.dailyobserve.HistoryFragment4;
import com.rendatia.pathfinder.fragments.dailyobserve.HistoryFragment5;

final class PageAdapter extends FragmentStatePagerAdapter {
	HistoryFragment1 frg1;
	HistoryFragment2 frg2;
	HistoryFragment3 frg3;
	HistoryFragment4 frg4;
	HistoryFragment5 frg5;
	
	public PageAdapter(FragmentManager fm) {
		super(fm);
	}
	
    @Override
    public int getCount() {
        // A fixed count of five, matching the five cases in getItem.
        return 5; //Page Count
    }

    @Override
    public Fragment getItem(int position) {
        // mInfoEntity is read only when a fragment is first created, so it must already be
        // assigned, which initPagers guarantees by running after the load.
        switch (position) { 
        	case 0: 
        		if (frg1 == null)
        			frg1 = HistoryFragment1.newInstance(DailyObserveHistory.mInfoEntity);
        		
        		return frg1;
        		
        	case 1:
        		if (frg2 == null)
        			frg2 = HistoryFragment2.newInstance(DailyObserveHistory.mInfoEntity);
        		
        		return frg2;
        		
        	case 2:
        		if (frg3 == null)
        			frg3 = HistoryFragment3.newInstance(DailyObserveHistory.mInfoEntity);
        		
        		return frg3;
        		
        	case 3:
        		if (frg4 == null)
        			frg4 = HistoryFragment4.newInstance(DailyObserveHistory.mInfoEntity);
        		
        		return frg4;
        		
        	case 4:
        		if (frg5 == null)
        			frg5 = HistoryFragment5.newInstance(DailyObserveHistory.mInfoEntity);
        		
        		return frg5;
        }
        // Positions outside 0 to 4 get null, and getCount keeps the pager inside that range.
        return null;
    }
    
    /**
     * All five fragments must already exist; the offscreen page limit set in initPagers creates
     * them before any save can be triggered.
     */
    public void populateEntity() {
	    	frg1.populateEntity();
	    	frg2.populateEntity();
	    	frg3.populateEntity();
	    	frg4.populateEntity();
	    	frg5.populateEntity();
    }


}
