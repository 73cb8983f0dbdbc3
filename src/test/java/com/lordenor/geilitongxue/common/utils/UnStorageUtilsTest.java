package com.lordenor.geilitongxue.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.lordenor.geilitongxue.AppTestCase;

import org.junit.Test;

public class UnStorageUtilsTest extends AppTestCase {

    @Test
    public void searchHistoryKeepsTenWithoutDuplicatesAndDropsTheOldest() {
        assertNull(UnStorageUtils.getSearchHistory());
        for (int i = 1; i <= 10; i++) {
            UnStorageUtils.putSearchHistory("k" + i);
        }
        UnStorageUtils.putSearchHistory("k3");
        UnStorageUtils.putSearchHistory("");
        assertArrayEquals(new String[]{"k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10"},
                UnStorageUtils.getSearchHistory());

        UnStorageUtils.putSearchHistory("k11");
        assertArrayEquals(new String[]{"k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10", "k11"},
                UnStorageUtils.getSearchHistory());

        UnStorageUtils.clearSearchHistory();
        assertNull(UnStorageUtils.getSearchHistory());
    }
}
