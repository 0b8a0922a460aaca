/*
 * Wraps a prepacked SQLite database shipped in the app's assets. The constructor copies the asset
 * into the app's databases directory if no file is there yet, and openDataBase then opens that
 * file into mDataBase. Every query and update method reads or writes through mDataBase, so
 * openDataBase must run before any of them. Rows are turned into CategoriesBean, WordsBean or
 * QuizBean objects, and each method logs and swallows its exceptions, returning whatever it had
 * built so far. Favourites and the word-of-the-day mark are stored as '1' or NULL in the words
 * table's is_fav and is_today columns.
 */
package com.kr.german.custom;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.kr.german.custom.beans.CategoriesBean;
import com.kr.german.custom.beans.QuizBean;
import com.kr.german.custom.beans.WordsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SQLite extends SQLiteOpenHelper
{

	/**
	 * Set by the constructor; being static, the value from the last constructed instance is what
	 * all instances use.
	 */
	private static String DB_PATH = "";
	private static final int DB_VERSION = 1;
	private static String DB_NAME = "db.db";
	private SQLiteDatabase mDataBase;
	/**
	 * Set by onUpgrade when the helper finds a newer DB_VERSION than the stored one;
	 * updateDataBase then replaces the file with a fresh copy from assets and clears the flag.
	 */
	private boolean mNeedUpdate = false;
	private final Context mContext;
	
	private static String TABLE_CATEGORIES = "categories";
	private static String TABLE_WORDS = "words";
	
	public SQLite(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
		
		// API 17 and later give the data directory through ApplicationInfo; older versions fall
		// back to the conventional /data/data path.
		if (Build.VERSION.SDK_INT >= 17)
		{
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		}
		else
		{
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}
		
		this.mContext = context;
		// The copy runs before getReadableDatabase so that the helper opens the bundled file
		// rather than creating an empty one; that call may also run onUpgrade and so set
		// mNeedUpdate.
		copyDataBase();

		this.getReadableDatabase();
	}

	public void updateDataBase() throws IOException
	{
		// Only acts after onUpgrade flagged a version change. Deleting and recopying resets is_fav
		// and is_today to whatever the asset holds, so saved favourites are lost.
		if (mNeedUpdate)
		{
			File dbFile = new File(DB_PATH + DB_NAME);
			if (dbFile.exists())
				dbFile.delete();

			copyDataBase();

			mNeedUpdate = false;
		}
	}

	private boolean checkDataBase()
	{
		// Only the file's existence is tested; its contents are not checked.
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	// Copies the bundled database from assets on first run
	private void copyDataBase()
	{
		if (!checkDataBase())
		{
			// Opening and closing through the helper first makes sure the databases directory
			// exists, so the FileOutputStream below can write the file there.
			this.getReadableDatabase();
			this.close();
			try
			{
				copyDBFile();
			}
			catch (IOException e)
			{
				// An IO failure is rethrown as an Error, so the constructor fails instead of
				// continuing without data.
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	private void copyDBFile() throws IOException
	{
		InputStream input = mContext.getAssets().open(DB_NAME);
		OutputStream output = new FileOutputStream(DB_PATH + DB_NAME);
		// Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
		byte[] buffer = new byte[1024];
		int length;
		while ((length = input.read(buffer)) > 0)
			output.write(buffer, 0, length);
		output.flush();
		output.close();
		input.close();
	}

	/**
	 * Left empty because the schema and rows come from the copied asset, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	public boolean openDataBase() throws SQLException
	{
		try
		{
			updateDataBase();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Opened directly rather than through the helper, so the helper's version check does not
		// apply to this handle.
		mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return mDataBase != null;
	}

	@Override
	public synchronized void close()
	{
		// Closes both the direct handle from openDataBase and any handle the helper itself holds.
		if (mDataBase != null)
			mDataBase.close();

		super.close();

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		if (newVersion > oldVersion)
			mNeedUpdate = true;
	}
	
	
	public ArrayList<CategoriesBean> getCategories(){
		
		ArrayList<CategoriesBean> categories = new ArrayList<CategoriesBean>();
		
		// Categories come back in listorder order; column indexes are looked up once per query
		// rather than per row.
		String sql = "SELECT * FROM `"+TABLE_CATEGORIES+"` ORDER BY `listorder`";
		
		Cursor c = null;
		
		try
		{
			c = mDataBase.rawQuery(sql, null);
			if(c.getCount()>0)
			{
				categories.clear();
				
				int id = c.getColumnIndex("id");
				int title = c.getColumnIndex("title");
				int icon = c.getColumnIndex("icon");
				c.moveToFirst();
				while ( !c.isAfterLast() )
				{
					CategoriesBean item = new CategoriesBean();
					item.setId(c.getString(id));
					// trim() throws on a NULL title or icon; the catch below then stops the loop
					// and the categories read so far are returned.
					item.setTitle(c.getString(title).trim());
					item.setIcon(c.getString(icon).trim());
					// Every category read here is tagged with data location "1".
					item.setDataLocation("1");
					
					categories.add(item);
					c.moveToNext();
				}
			}
		}
		catch ( Exception e )
		{
			Log.e(getClass().getName(), "getCategories : " + e.getMessage());
		}
		finally{
			if(c!=null && !c.isClosed())c.close();
		}
		
		return categories;
	}
	
	
	public ArrayList<WordsBean> getWords(String cat_id){
		
		ArrayList<WordsBean> wordsList = new ArrayList<WordsBean>();
		
		String sql = "SELECT * FROM `"+TABLE_WORDS+"` WHERE `categoryId` = ? ORDER BY `id`";
		
		Cursor c = null;
		
		try
		{
			// cat_id is bound as a parameter, so it is matched as a value rather than spliced into
			// the SQL.
			c = mDataBase.rawQuery(sql, new String[]{cat_id});
			if(c.getCount()>0)
			{
				wordsList.clear();
				
				int id = c.getColumnIndex("id");
				int meaning = c.getColumnIndex("meaning");
				int sound = c.getColumnIndex("sound");
				int gr_word = c.getColumnIndex("gr_word");
				int gr_phonetic = c.getColumnIndex("gr_phonetic");
				int is_fav = c.getColumnIndex("is_fav");
				c.moveToFirst();
				while ( !c.isAfterLast() )
				{
					WordsBean words = new WordsBean();
					
					words.setId(c.getString(id));
					words.setMeaning(c.getString(meaning));
					words.setWord(c.getString(gr_word));
					words.setHowto(c.getString(gr_phonetic));
					words.setSound(c.getString(sound));
					// is_fav reads "1" after addToFav and null after removeFromFav.
					words.setIsfav(c.getString(is_fav));
					wordsList.add(words);
					
					c.moveToNext();
				}
			}
		}
		catch ( Exception e )
		{
			Log.e(getClass().getName(), "getWords : " + e.getMessage());
		}
		finally{
			if(c!=null && !c.isClosed())c.close();
		}
		
		return wordsList;
	}
	
	
	public void removeFromFav(String id){
		try {
			// NULL, not '0', marks a non-favourite, which is what the = '1' test in getFav and the
			// IS NULL test in getTodayWord rely on.
			String sql = "UPDATE `"+TABLE_WORDS+"` SET `is_fav` = NULL WHERE `id` = ?";
			mDataBase.execSQL(sql, new Object[]{id});
		} catch (Exception e) {
			Log.e(getClass().getName(), "removeFromFav : " + e.getMessage());
		}		
	}
	
	
	public void addToFav(String id){
		try {
			String sql = "UPDATE `"+TABLE_WORDS+"` SET `is_fav` = '1' WHERE `id` = ?";
			mDataBase.execSQL(sql, new Object[]{id});
		} catch (Exception e) {
			Log.e(getClass().getName(), "addToFav : " + e.getMessage());
		}
	}
	
	
	public ArrayList<WordsBean> getFav(){
		
		ArrayList<WordsBean> wordsList = new ArrayList<WordsBean>();
		
		String sql = "SELECT * FROM `"+TABLE_WORDS+"` WHERE `is_fav` = '1' ORDER BY `id`";
		
		Cursor c = null;
		
		try
		{
			c = mDataBase.rawQuery(sql, null);
			if(c.getCount()>0)
			{
				wordsList.clear();
				
				int id = c.getColumnIndex("id");
				int meaning = c.getColumnIndex("meaning");
				int sound = c.getColumnIndex("sound");
				int gr_word = c.getColumnIndex("gr_word");
				int gr_phonetic = c.getColumnIndex("gr_phonetic");
				int is_fav = c.getColumnIndex("is_fav");
				
				c.moveToFirst();
				
				while ( !c.isAfterLast() )
				{
					WordsBean words = new WordsBean();
					
					words.setId(c.getString(id));
					words.setMeaning(c.getString(meaning));
					words.setWord(c.getString(gr_word));
					words.setHowto(c.getString(gr_phonetic));
					words.setSound(c.getString(sound));
					words.setIsfav(c.getString(is_fav));
					
					wordsList.add(words);
					c.moveToNext();
					
				}
			}
		}
		catch ( Exception e )
		{
			Log.e(getClass().getName(), "getFav : " + e.getMessage());
		}
		finally{
			if(c!=null && !c.isClosed())c.close();
		}
		
		return wordsList;
	}
	
	
	// source: 1 = all words, 2 = within a category, 3 = within favourites
	public ArrayList<WordsBean> getSearch(String query, int source, String cat_id){
		
		ArrayList<WordsBean> wordsList = new ArrayList<WordsBean>();
		
		// For a source other than 1, 2 or 3 the SQL stays empty, and the method ends up returning
		// an empty list.
		String sql = "";
		String[] args = null;
		if(source == 1){
			sql = "SELECT * FROM `"+TABLE_WORDS+"` WHERE `meaning` LIKE ?"+" ORDER BY `id`";
			// The query is wrapped in %, so LIKE matches it anywhere in meaning: "ou" becomes
			// "%ou%" and matches "house". A % or _ typed by the user keeps its LIKE meaning.
			args = new String[]{"%"+query+"%"};
		}
		else if(source == 2){
			sql = "SELECT * FROM `"+TABLE_WORDS+"` WHERE `meaning` LIKE ?"+" AND `categoryId` = ? ORDER BY `id`";
			args = new String[]{"%"+query+"%", cat_id};
		}
		else if(source == 3){
			sql = "SELECT * FROM `"+TABLE_WORDS+"` WHERE `meaning` LIKE ?"+" AND `is_fav` = '1'"+" ORDER BY `id`";
			args = new String[]{"%"+query+"%"};
		}
		
		Cursor c = null;
		
		try
		{
			c = mDataBase.rawQuery(sql, args);
			if(c.getCount()>0)
			{
				wordsList.clear();
				
				int id = c.getColumnIndex("id");
				int meaning = c.getColumnIndex("meaning");
				int sound = c.getColumnIndex("sound");
				int gr_word = c.getColumnIndex("gr_word");
				int gr_phonetic = c.getColumnIndex("gr_phonetic");
				int is_fav = c.getColumnIndex("is_fav");
				
				
				c.moveToFirst();
				while ( !c.isAfterLast() )
				{
					WordsBean words = new WordsBean();
					
					words.setId(c.getString(id));
					words.setMeaning(c.getString(meaning));
					words.setWord(c.getString(gr_word));
					words.setHowto(c.getString(gr_phonetic));
					words.setSound(c.getString(sound));
					words.setIsfav(c.getString(is_fav));
					
					wordsList.add(words);
					c.moveToNext();
					
				}
			}
		}
		catch ( Exception e )
		{
			Log.e(getClass().getName(), "getSearch : " + e.getMessage());
		}
		finally{
			if(c!=null && !c.isClosed())c.close();
		}
		
		return wordsList;
	}
	
	
	// First four questions ask for the meaning, the rest for the phonetic form
	public ArrayList<QuizBean> getExam(String categoryId){
		
		// Up to six random words of the category become questions, and each question's prompt is
		// the word itself from gr_word.
		String sql = "SELECT * FROM `"+TABLE_WORDS+"` WHERE `categoryId` = ? ORDER BY RANDOM() LIMIT 6";
		
		ArrayList<QuizBean> quiz = new ArrayList<QuizBean>();
		
		Cursor c = null;
		
		try
		{
			c = mDataBase.rawQuery(sql, new String[]{categoryId});
			if(c.getCount()>0)
			{
				quiz.clear();
				
				int id = c.getColumnIndex("id");
				int meaning = c.getColumnIndex("meaning");
				int gr_word = c.getColumnIndex("gr_word");
				int gr_phonetic = c.getColumnIndex("gr_phonetic");
				
				// currentQ counts from 1, so questions are numbered 1 to 6; the first
				// Constants.noOfMeaningQ of them take the meaning branch.
				int currentQ = 0;
				c.moveToFirst();
				while ( !c.isAfterLast() )
				{
					QuizBean item = new QuizBean();
					currentQ++;
					// The question id is read as an int here, while WordsBean ids are strings.
					item.setId(c.getInt(id));
					item.setQuestion(c.getString(gr_word));
					
					if(currentQ <= Constants.noOfMeaningQ){
						item.setAnswer(c.getString(meaning));
						
						// Three other random words of the same category serve as distractors; the
						// current word is excluded by its id.
						String choicesSql = "SELECT * FROM `"+TABLE_WORDS+"` WHERE `categoryId` = ? AND `id` != '"+item.getId()+"' ORDER BY RANDOM() LIMIT 3";
						
						Cursor choicesCursor = mDataBase.rawQuery(choicesSql, new String[]{categoryId});
						if(choicesCursor.getCount()>0){
							// Slot 0 holds the right answer before the shuffle, so its position in
							// the final list is random.
							String[] items = new String[4];
							items[0] = c.getString(meaning);
							
							choicesCursor.moveToFirst();
							items[1] = choicesCursor.getString(meaning);
							choicesCursor.moveToNext();
							items[2] = choicesCursor.getString(meaning);
							choicesCursor.moveToNext();
							items[3] = choicesCursor.getString(meaning);
							
							List<String> listVal = Arrays.asList(items);
							Collections.shuffle(listVal);
							String[] choices = listVal.toArray(new String[listVal.size()]);
							// Stored as one comma-joined string in shuffled order, such as
							// "b,a,d,c".
							String joinedChoices = choices[0]+","+choices[1]+","+choices[2]+","+choices[3];
							item.setChoices(joinedChoices);
							
						}
						// Each question's choices cursor is closed before the outer cursor moves
						// on.
						choicesCursor.close();
					}
					else {
						// Mirrors the branch above, using gr_phonetic instead of meaning for both
						// the answer and the distractors.
						item.setAnswer(c.getString(gr_phonetic));
						
						String choicesSql = "SELECT * FROM `"+TABLE_WORDS+"` WHERE `categoryId` = ? AND `id` != '"+item.getId()+"' ORDER BY RANDOM() LIMIT 3";
						
						Cursor choicesCursor = mDataBase.rawQuery(choicesSql, new String[]{categoryId});
						if(choicesCursor.getCount()>0){
							String[] items = new String[4];
							items[0] = c.getString(gr_phonetic);
							
							choicesCursor.moveToFirst();
							items[1] = choicesCursor.getString(gr_phonetic);
							choicesCursor.moveToNext();
							items[2] = choicesCursor.getString(gr_phonetic);
							choicesCursor.moveToNext();
							items[3] = choicesCursor.getString(gr_phonetic);
							
							List<String> listVal = Arrays.asList(items);
							Collections.shuffle(listVal);
							String[] choices = listVal.toArray(new String[listVal.size()]);
							String joinedChoices = choices[0]+","+choices[1]+","+choices[2]+","+choices[3];
							item.setChoices(joinedChoices);
						}
						choicesCursor.close();
					}
					
					item.setqNumber(currentQ);
					
					quiz.add(item);
					c.moveToNext();
				}				
			}
		}
		catch ( Exception e )
		{
			Log.e(getClass().getName(), "getExam : " + e);
		}
		finally{
			if(c!=null && !c.isClosed())c.close();
		}
		
		return quiz;
	}
	
	
	// Picks a word not yet shown as word of the day; falls back to any non-favourite word
	public WordsBean getTodayWord(){
		
		String sql = "SELECT * FROM `"+TABLE_WORDS+"` WHERE `is_today` IS NULL AND `is_fav` IS NULL ORDER BY RANDOM() LIMIT 1";
		
		WordsBean item = new WordsBean();
		
		Cursor c = null;
		
		try
		{
			c = mDataBase.rawQuery(sql, null);
			if(c.getCount()>0)
			{
				int id = c.getColumnIndex("id");
				int meaning = c.getColumnIndex("meaning");
				int sound = c.getColumnIndex("sound");
				int gr_word = c.getColumnIndex("gr_word");
				int gr_phonetic = c.getColumnIndex("gr_phonetic");
				int is_fav = c.getColumnIndex("is_fav");
				
				c.moveToFirst();
				item.setId(c.getString(id));
				item.setMeaning(c.getString(meaning));
				item.setWord(c.getString(gr_word));
				item.setHowto(c.getString(gr_phonetic));
				item.setSound(c.getString(sound));
				item.setIsfav(c.getString(is_fav));

				// Marking is_today makes the first query skip this word later; once every
				// non-favourite word is marked, the fallback below is used instead.
				sql = "UPDATE `"+TABLE_WORDS+"` SET `is_today` = '1' WHERE `id` = '"+ item.getId() +"'";
				mDataBase.execSQL(sql);
				
			}
			else{
				
				// The fallback ignores is_today and does not set it, so words can repeat from then
				// on.
				sql = "SELECT * FROM `"+TABLE_WORDS+"` WHERE `is_fav` IS NULL ORDER BY RANDOM() LIMIT 1";
				
				// The first cursor is closed before c is reassigned, because the finally block
				// only closes whatever c holds last.
				c.close();
				c = mDataBase.rawQuery(sql, null);
				
				int id = c.getColumnIndex("id");
				int meaning = c.getColumnIndex("meaning");
				int sound = c.getColumnIndex("sound");
				int gr_word = c.getColumnIndex("gr_word");
				int gr_phonetic = c.getColumnIndex("gr_phonetic");
				int is_fav = c.getColumnIndex("is_fav");
				
				c.moveToFirst();
				item.setId(c.getString(id));
				item.setMeaning(c.getString(meaning));
				item.setWord(c.getString(gr_word));
				item.setHowto(c.getString(gr_phonetic));
				item.setSound(c.getString(sound));
				item.setIsfav(c.getString(is_fav));
			}
		}
		catch ( Exception e )
		{
			Log.e(getClass().getName(), "getTodayWord : " + e);
		}
		finally{
			if(c!=null && !c.isClosed())c.close();
		}
		
		return item;
	}
}
