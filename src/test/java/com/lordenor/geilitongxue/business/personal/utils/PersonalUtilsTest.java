/*
 * Checks that operateBaiDuClick sends the user to BD_DOWNLOAD_URL when the package named
 * BD_PACKAGE_NAME is missing. Once that package is installed in Robolectric's package manager, it
 * must instead open a geocoder link built from the given latitude and longitude.
 */
package com.lordenor.geilitongxue.business.personal.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lordenor.geilitongxue.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonalUtilsTest extends AppTestCase {

    @Test
    public void anInstalledMapAppOpensAndAMissingOneIsOfferedForDownload() {
        // A bare Activity is enough to supply a context and to record the activities it starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalUtils.operateBaiDuClick(activity, "31.2", "121.5");
        assertEquals(PersonalUtils.BD_DOWNLOAD_URL, shadowOf(activity).getNextStartedActivity().getDataString());

        // The package must carry an ApplicationInfo as well as its name before installPackage
        // accepts it.
        PackageInfo map = new PackageInfo();
        map.packageName = PersonalUtils.BD_PACKAGE_NAME;
        map.applicationInfo = new ApplicationInfo();
        map.applicationInfo.packageName = PersonalUtils.BD_PACKAGE_NAME;
        shadowOf(activity.getPackageManager()).installPackage(map);
        PersonalUtils.operateBaiDuClick(activity, "31.2", "121.5");
        // The two arguments appear in the location parameter in the order they were passed,
        // separated by a comma.
        assertEquals("baidumap://map/geocoder?location=31.2,121.5", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
