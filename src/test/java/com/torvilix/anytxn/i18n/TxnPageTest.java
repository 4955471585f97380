/*
 * Checks that TxnPage corrects a page number below 1 to 1 and a page size of 0 to 10, then derives
 * the start index and page count from the corrected values: page 3 of size 10 starts at index 20,
 * and 25 records give 3 pages.
 */
package com.torvilix.anytxn.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvilix.anytxn.i18n.response.TxnPage;

import java.util.List;

import org.junit.jupiter.api.Test;

public class TxnPageTest {

    @Test
    void startIndexAndCountFollowCorrectedPage() {
        TxnPage<String> belowFirst = new TxnPage<>(0, 10, 25, List.of());
        assertEquals(1, belowFirst.getPageNum());
        assertEquals(0, belowFirst.getPageStartIndex());
        assertEquals(3, belowFirst.getPageCount());

        TxnPage<String> noSize = new TxnPage<>(3, 0, 25, List.of());
        assertEquals(10, noSize.getPageSize());
        assertEquals(20, noSize.getPageStartIndex());
    }
}
