/*
 * Builds the SQLite open helper for a database with one HLSDownload table, and a tracker naming
 * that table. g pairs two fixed hash strings with a callback that creates, drops and checks the
 * schema. It then hands the context, database name and callback to the factory held in the
 * configuration. The callback's a creates the table, plus a master table holding the identity
 * hash. Its b drops the table, and its g compares the live table with the expected layout. Its d
 * stores its database argument in field a before calling j.
 */
package com.code.app.downloader.hls.db;

import android.content.Context;

import d3.c0.f0;
import d3.c0.g0;
import d3.c0.m;
import d3.c0.p0.a;
import d3.c0.p0.d;
import d3.c0.p0.f;
import d3.c0.p0.g;
import d3.c0.w;
import d3.e0.a.c;

import app.downloader.hls.dao.HLSDownloadDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HLSDatabase_Impl extends HLSDatabase {
  public volatile HLSDownloadDao _downloadDao;

  @Override
  public c g(d3.c0.c configuration) {
    // The first string after the callback is the same value that a writes as identity_hash, so
    // editing one without the other leaves them differing.
    final f0 _openCallback = new f0(configuration, new f0.a(3) {
      // Creates HLSDownload with uid as its only primary key, then the master table and its row
      // with id 42. INSERT OR REPLACE lets a rerun overwrite that row instead of failing on the
      // duplicate id.
      @Override
      public void a(d3.e0.a.b _db) {
        ((d3.e0.a.f.c) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `HLSDownload` (`uid` INTEGER NOT NULL, `url` TEXT NOT NULL, `orig_url` TEXT NOT NULL, `title` TEXT NOT NULL, `file` TEXT NOT NULL, `thumbnail` TEXT, `group_uid` TEXT, `group_title` TEXT, `mime_type` TEXT, `isImage` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `metadata` TEXT, `downloadedBytes` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `status` TEXT NOT NULL, `totalSegments` INTEGER NOT NULL, `downloadedSegments` INTEGER NOT NULL, `downloadedSegmentsFilePos` INTEGER NOT NULL, `regionLength` INTEGER, `regionStart` INTEGER, `regionEnd` INTEGER, PRIMARY KEY(`uid`))");
        ((d3.e0.a.f.c) _db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((d3.e0.a.f.c) _db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60f7bfe8f075f9dda4d8b2997702d3a0')");
      }

      // Only HLSDownload is dropped; the master table and its row stay in place.
      @Override
      public void b(d3.e0.a.b _db) {
        ((d3.e0.a.f.c) _db).b.execSQL("DROP TABLE IF EXISTS `HLSDownload`");
        final List<w> _callbacks = HLSDatabase_Impl.this.h;
        // Any registered callback makes this fail
        if (_callbacks != null && _callbacks.size() > 0) {
          final w _callback = HLSDatabase_Impl.this.h.get(0);
          throw null;
        }
      }

      @Override
      public void c(d3.e0.a.b _db) {
        final List<w> _callbacks = HLSDatabase_Impl.this.h;
        if (_callbacks != null && _callbacks.size() > 0) {
          final w _callback = HLSDatabase_Impl.this.h.get(0);
          throw null;
        }
      }

      @Override
      public void d(d3.e0.a.b _db) {
        // Field a is assigned and j is called before the callback check, so both happen even when
        // that check throws.
        HLSDatabase_Impl.this.a = _db;
        HLSDatabase_Impl.this.j(_db);
        final List<w> _callbacks = HLSDatabase_Impl.this.h;
        if (_callbacks != null && _callbacks.size() > 0) {
          final w _callback = HLSDatabase_Impl.this.h.get(0);
          throw null;
        }
      }

      @Override
      public void e(d3.e0.a.b _db) {
      }

      @Override
      public void f(d3.e0.a.b _db) {
        a.a(_db);
      }

      // Compares the expected layout with the table's current info and returns a failing result
      // whose message shows both, or a passing result with no message.
      @Override
      public g0 g(d3.e0.a.b _db) {
        // The capacity of 22 matches the number of columns put below, one per column in the CREATE
        // statement.
        final HashMap<String, d3.c0.p0.c> _columnsHLSDownload = new HashMap<String, d3.c0.p0.c>(22);
        // The boolean mirrors NOT NULL in the CREATE statement. The fourth argument is 1 only for
        // uid, the sole PRIMARY KEY column, and 0 for every other column. A column added to the
        // CREATE statement needs an entry here too, or the comparison fails.
        _columnsHLSDownload.put("uid", new d3.c0.p0.c("uid", "INTEGER", true, 1, null, 1));
        _columnsHLSDownload.put("url", new d3.c0.p0.c("url", "TEXT", true, 0, null, 1));
        _columnsHLSDownload.put("orig_url", new d3.c0.p0.c("orig_url", "TEXT", true, 0, null, 1));
        _columnsHLSDownload.put("title", new d3.c0.p0.c("title", "TEXT", true, 0, null, 1));
        _columnsHLSDownload.put("file", new d3.c0.p0.c("file", "TEXT", true, 0, null, 1));
        _columnsHLSDownload.put("thumbnail", new d3.c0.p0.c("thumbnail", "TEXT", false, 0, null, 1));
        _columnsHLSDownload.put("group_uid", new d3.c0.p0.c("group_uid", "TEXT", false, 0, null, 1));
        _columnsHLSDownload.put("group_title", new d3.c0.p0.c("group_title", "TEXT", false, 0, null, 1));
        _columnsHLSDownload.put("mime_type", new d3.c0.p0.c("mime_type", "TEXT", false, 0, null, 1));
        _columnsHLSDownload.put("isImage", new d3.c0.p0.c("isImage", "INTEGER", true, 0, null, 1));
        _columnsHLSDownload.put("isVideo", new d3.c0.p0.c("isVideo", "INTEGER", true, 0, null, 1));
        _columnsHLSDownload.put("createdAt", new d3.c0.p0.c("createdAt", "INTEGER", true, 0, null, 1));
        _columnsHLSDownload.put("metadata", new d3.c0.p0.c("metadata", "TEXT", false, 0, null, 1));
        _columnsHLSDownload.put("downloadedBytes", new d3.c0.p0.c("downloadedBytes", "INTEGER", true, 0, null, 1));
        _columnsHLSDownload.put("totalSize", new d3.c0.p0.c("totalSize", "INTEGER", true, 0, null, 1));
        _columnsHLSDownload.put("status", new d3.c0.p0.c("status", "TEXT", true, 0, null, 1));
        _columnsHLSDownload.put("totalSegments", new d3.c0.p0.c("totalSegments", "INTEGER", true, 0, null, 1));
        _columnsHLSDownload.put("downloadedSegments", new d3.c0.p0.c("downloadedSegments", "INTEGER", true, 0, null, 1));
        _columnsHLSDownload.put("downloadedSegmentsFilePos", new d3.c0.p0.c("downloadedSegmentsFilePos", "INTEGER", true, 0, null, 1));
        _columnsHLSDownload.put("regionLength", new d3.c0.p0.c("regionLength", "INTEGER", false, 0, null, 1));
        _columnsHLSDownload.put("regionStart", new d3.c0.p0.c("regionStart", "INTEGER", false, 0, null, 1));
        _columnsHLSDownload.put("regionEnd", new d3.c0.p0.c("regionEnd", "INTEGER", false, 0, null, 1));
        // Both sets are empty because the table declares no foreign keys or indices.
        final HashSet<d> _foreignKeysHLSDownload = new HashSet<d>(0);
        final HashSet<f> _indicesHLSDownload = new HashSet<f>(0);
        final g _infoHLSDownload = new g("HLSDownload", _columnsHLSDownload, _foreignKeysHLSDownload, _indicesHLSDownload);
        final g _existingHLSDownload = g.a(_db, "HLSDownload");
        if (! _infoHLSDownload.equals(_existingHLSDownload)) {
          return new g0(false, "HLSDownload(com.code.app.downloader.hls.db.entity.HLSDownload).\n"
                  + " Expected:\n" + _infoHLSDownload + "\n"
                  + " Found:\n" + _existingHLSDownload);
        }
        return new g0(true, null);
      }
    }, "60f7bfe8f075f9dda4d8b2997702d3a0", "017aeb5f7723d832bf5eceb64b07b5d1");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Only the context is null-checked; the name is passed on as given.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final c.b _sqliteConfig = new c.b(_context, _name, _openCallback);
    // The helper comes from the factory in configuration.a, built from the context, name and
    // callback gathered above.
    final c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public m f() {
    // Both maps are left empty, and HLSDownload is the only table name given.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new m(this, _shadowTablesMap, _viewTables, "HLSDownload");
  }
}
