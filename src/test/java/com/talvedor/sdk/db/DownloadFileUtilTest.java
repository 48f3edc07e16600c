/*
 * Stores and reads DownloadEntity records through DownloadFileUtil under Robolectric. Three
 * records are saved, two of them for one uid. The test checks listing per uid, newest first, with
 * every field read back. It checks that saving the same uid and url again updates that record in
 * place, and that delete returns how many rows it removed for a uid and url.
 */
package com.talvedor.sdk.db;

import com.talvedor.sdk.download.aria.core.download.DownloadEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Download records in XXYApplication's database (the manifest's application opens it in onCreate). */
@RunWith(RobolectricTestRunner.class)
public class DownloadFileUtilTest {

    private static DownloadEntity record(String uid, String url) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUid(uid);
        entity.setDownloadUrl(url);
        // lastIndexOf('/') + 1 takes the text after the last slash; a url with no slash gives -1 +
        // 1 = 0, and so the whole url.
        entity.setDownloadPath("/sdcard/xxy/" + url.substring(url.lastIndexOf('/') + 1));
        entity.setFileName(url.substring(url.lastIndexOf('/') + 1));
        entity.setApkImg(url + ".png");
        entity.setApkPackage("com.example." + uid);
        entity.setFileSize(1000);
        entity.setCurrentProgress(250);
        entity.setState(4);
        return entity;
    }

    @Test
    public void recordsAreKeptPerUidUpdatedInPlaceAndDeletedByUidAndUrl() {
        DownloadEntity a = record("u1", "http://127.0.0.1/a.apk");
        DownloadFileUtil.save(a);
        DownloadFileUtil.save(record("u1", "http://127.0.0.1/b.apk"));
        // Same url as a under another uid, so it must stay a separate record, untouched by the
        // update below.
        DownloadFileUtil.save(record("u2", "http://127.0.0.1/a.apk"));

        List<DownloadEntity> u1 = DownloadFileUtil.queryUserAll("u1");
        assertEquals(2, u1.size());
        // newest first
        assertEquals("http://127.0.0.1/b.apk", u1.get(0).getDownloadUrl());
        // With newest first, index 1 is the first record saved for u1.
        DownloadEntity read = u1.get(1);
        assertEquals("u1", read.getUid());
        assertEquals("/sdcard/xxy/a.apk", read.getDownloadPath());
        assertEquals("a.apk", read.getFileName());
        assertEquals("http://127.0.0.1/a.apk.png", read.getApkImg());
        assertEquals("com.example.u1", read.getApkPackage());
        assertEquals(1000, read.getFileSize());
        assertEquals(250, read.getCurrentProgress());
        assertEquals(4, read.getState());
        // A record saved without setIsDownloadComplete reads back as not complete.
        assertFalse(read.isDownloadComplete());

        // saving the same uid and url again updates that record
        a.setCurrentProgress(1000);
        a.setState(0);
        a.setIsDownloadComplete(true);
        // a is the object saved first with three fields changed. The list size stays 2 and the
        // record keeps index 1.
        DownloadFileUtil.save(a);
        u1 = DownloadFileUtil.queryUserAll("u1");
        assertEquals(2, u1.size());
        assertEquals(1000, u1.get(1).getCurrentProgress());
        assertEquals(0, u1.get(1).getState());
        assertTrue(u1.get(1).getIsDownloadComplete());
        // u2's record for the same url keeps progress 250.
        assertEquals(250, DownloadFileUtil.queryUserAll("u2").get(0).getCurrentProgress());

        // delete removes only that uid's record for that url
        assertEquals(1, DownloadFileUtil.delete("u1", "http://127.0.0.1/a.apk"));
        // A second delete of the same pair finds nothing and returns 0.
        assertEquals(0, DownloadFileUtil.delete("u1", "http://127.0.0.1/a.apk"));
        assertEquals(1, DownloadFileUtil.queryUserAll("u1").size());
        assertEquals(1, DownloadFileUtil.queryUserAll("u2").size());
        // An unknown uid gives an empty list.
        assertEquals(0, DownloadFileUtil.queryUserAll("nobody").size());
    }
}
