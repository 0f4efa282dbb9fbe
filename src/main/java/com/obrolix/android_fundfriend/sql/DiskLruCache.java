/*
 * Thin wrapper that hides the com.jakewharton.disklrucache library classes behind types with the
 * same names. open builds the library cache and keeps it; get and edit look up an entry and wrap
 * the library Snapshot or Editor, passing null straight through. A write calls edit, then
 * newOutputStream for each value index, then commit or abort; a read uses getInputStream on a
 * Snapshot.
 */
package com.obrolix.android_fundfriend.sql;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 磁盘缓存，交给 com.jakewharton.disklrucache.DiskLruCache 实现。
 * Keys must match [a-z0-9_-]{1,64}; ToDiskLruCache.hashKeyForDisk gives such keys.
 */
public class DiskLruCache {

	/**
	 * The only state; each method of the outer class delegates to it.
	 */
	private final com.jakewharton.disklrucache.DiskLruCache cache;

	/**
	 * Private, so instances come only from open.
	 */
	private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
		this.cache = cache;
	}

	/**
	 * 打开 directory 下的缓存，不存在则创建
	 * @param appVersion 版本号变化时清空旧缓存
	 * @param valueCount 每个 key 对应的值个数
	 * @param maxSize 最大字节数
	 */
	public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
			throws IOException {
		return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory,
				appVersion, valueCount, maxSize));
	}

	/**
	 * 读取缓存，没有或尚未写完时返回 null
	 */
	public Snapshot get(String key) throws IOException {
		com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
		// Null is passed on unchanged, so callers must test for it before calling getInputStream.
		return snapshot == null ? null : new Snapshot(snapshot);
	}

	/**
	 * 写缓存，同一 key 正在被编辑时返回 null
	 */
	public Editor edit(String key) throws IOException {
		com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
		// A null return leaves nothing to commit or abort, so the caller skips the write.
		return editor == null ? null : new Editor(editor);
	}

	/**
	 * 把日志写入磁盘
	 */
	public void flush() throws IOException {
		cache.flush();
	}

	/**
	 * Wraps one library Editor and exposes only the output stream, commit and abort.
	 */
	public static final class Editor {
		private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

		private Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
			this.editor = editor;
		}

		/**
		 * 第 index 个值的输出流，写完后 commit() 或 abort()
		 */
		public OutputStream newOutputStream(int index) throws IOException {
			return editor.newOutputStream(index);
		}

		public void commit() throws IOException {
			editor.commit();
		}

		public void abort() throws IOException {
			editor.abort();
		}
	}

	public static final class Snapshot {
		private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

		private Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
			this.snapshot = snapshot;
		}

		/**
		 * 第 index 个值的输入流
		 */
		public InputStream getInputStream(int index) {
			return snapshot.getInputStream(index);
		}
	}
}
