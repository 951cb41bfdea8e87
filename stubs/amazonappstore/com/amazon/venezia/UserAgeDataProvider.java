// Stand-in for the Amazon Appstore (a host program), not its code: the content provider behind
// content://amzn_appstore/getUserAgeData. It answers one row, whose columns and values are the
// JSON object in the system property "amazonUserAgeData"; without the property it has no row.
// See README, stubs/amazonappstore.
package com.amazon.venezia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserAgeDataProvider extends ContentProvider
{
    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder )
    {
        String data = System.getProperty( "amazonUserAgeData" );
        if (data == null) return new MatrixCursor( new String[0] );
        try
        {
            JSONObject row = new JSONObject( data );
            List<String> columns = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            for (Iterator<String> keys = row.keys(); keys.hasNext(); )
            {
                String key = keys.next();
                columns.add( key );
                values.add( row.isNull( key ) ? null : row.get( key ) );
            }
            MatrixCursor cursor = new MatrixCursor( columns.toArray( new String[0] ) );
            cursor.addRow( values );
            return cursor;
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException( e );
        }
    }

    @Override
    public String getType( Uri uri ) { return null; }

    @Override
    public Uri insert( Uri uri, ContentValues values ) { return null; }

    @Override
    public int delete( Uri uri, String selection, String[] selectionArgs ) { return 0; }

    @Override
    public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs ) { return 0; }
}
