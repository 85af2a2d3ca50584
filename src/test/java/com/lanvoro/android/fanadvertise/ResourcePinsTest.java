/*
 * Checks under Robolectric that the string IDs in the nstation R class equal the app's generated
 * IDs, and that those numbers resolve to the expected resource names, type and text.
 */
package com.lanvoro.android.fanadvertise;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers of the hand-written SDK R classes, pinned in res/values/public.xml, are the generated ones. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

    @Test
    public void nstationStringsKeepTheirNumbers() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Equal constants alone only show the two R classes agree with each other.
        assertEquals(R.string.ns_use_request, com.mitetix.nstation.R.string.ns_use_request);
        assertEquals(R.string.nstation_title, com.mitetix.nstation.R.string.nstation_title);
        // Looking up the entry name proves the number really points at the resource of that name
        // in the app's table.
        assertEquals("ns_use_request", res.getResourceEntryName(com.mitetix.nstation.R.string.ns_use_request));
        assertEquals("nstation_title", res.getResourceEntryName(com.mitetix.nstation.R.string.nstation_title));
        assertEquals("string", res.getResourceTypeName(com.mitetix.nstation.R.string.nstation_title));
        // The text is read through the app's resources, so it must resolve to this value.
        assertEquals("Missions", res.getString(com.mitetix.nstation.R.string.nstation_title));
    }
}
