package com.ixtarel.bibliacatolicagratis;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The Bible database. It is built on first use from the schema and text in assets/biblia.sql; books
 * are numbered from 1 and chapters from 1.
 */
public class BibleDatabaseHelper {
    public static final String DATABASE_NAME = "biblia";
    public static final String DATABASE_FILE_SUFFIX = ".db";

    public SQLiteDatabase db;
    private final Context context;

    public BibleDatabaseHelper(Context context) {
        this.context = context;
    }

    /** Builds the database where there is none yet, then opens it. */
    public void d() {
        if (!file().exists()) {
            build();
        }
        open();
    }

    public void open() {
        db = SQLiteDatabase.openDatabase(file().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** The book's name. */
    public String a(int book) {
        return single("SELECT nome FROM livros WHERE id = ?", book);
    }

    /** The book's chapter count. */
    public int b(int book) {
        return Integer.parseInt(single("SELECT MAX(numero_capitulo) FROM versiculos WHERE id_livro = ?", book));
    }

    /** The chapter's rows in order: verse number, text, type (0 for a verse, any other for a heading). */
    public Cursor a(int book, int chapter) {
        return db.rawQuery("SELECT numero_versiculo, texto, tipo FROM versiculos WHERE id_livro = ? AND numero_capitulo = ? ORDER BY id",
                new String[]{String.valueOf(book), String.valueOf(chapter)});
    }

    /** The query's row for today: the same one all day, the next one the next day. */
    public Cursor ofTheDay(String query) {
        Cursor cursor = db.rawQuery(query, null);
        long now = System.currentTimeMillis();
        long day = (now + TimeZone.getDefault().getOffset(now)) / (24 * 60 * 60 * 1000);
        cursor.moveToPosition((int) (day % cursor.getCount()));
        return cursor;
    }

    private String single(String query, int value) {
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(value)});
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    private File file() {
        return context.getDatabasePath(DATABASE_NAME + DATABASE_FILE_SUFFIX);
    }

    private void build() {
        String script;
        try (InputStream in = context.getAssets().open("biblia.sql")) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLException("Cannot read the database text", e);
        }
        file().getParentFile().mkdirs();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file(), null);
        try {
            database.beginTransaction();
            for (String statement : script.split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    database.execSQL(statement);
                }
            }
            // The search matches texto_norm: the text in lower case, with no accents or punctuation.
            Cursor verses = database.rawQuery("SELECT id_livro, numero_capitulo, numero_versiculo, texto FROM versiculos WHERE tipo = 0", null);
            while (verses.moveToNext()) {
                String normalized = Normalizer.normalize(verses.getString(3).toLowerCase(Locale.ROOT), Normalizer.Form.NFD)
                        .replaceAll("\\p{M}", "").replaceAll("[^a-z0-9]+", " ").trim();
                database.execSQL("INSERT INTO versiculos_fts VALUES (?, ?, ?, ?, ?)", new Object[]{
                        verses.getInt(0), verses.getInt(1), verses.getInt(2), verses.getString(3), normalized});
            }
            verses.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }
    }
}
