package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * One fragment per cursor row. A non-null cursor must have an "_id" column, or the constructor
 * throws IllegalArgumentException.
 */
public abstract class CursorFragmentPagerAdapter extends FragmentPagerAdapter {
	 // Positions of the data items, by id.
  protected SparseIntArray idPositions;
  
  // The mapping between object and data id.
  protected HashMap<Object,Integer> objectIds = new HashMap<Object,Integer>(); 

  
	protected Context context;

	protected Cursor cursor;	
    protected int idColumn;
    protected boolean cursorValid;
	
	public CursorFragmentPagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
		super(fm);
		
	    boolean cursorPresent = cursor != null;
	    this.cursor = cursor;
	    this.cursorValid = cursorPresent;
	    this.context = context;
	    this.idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
	}

	@Override
	public int getItemPosition(Object object) {
	    // If we've got an id for this object, then we can get its position.
	    Integer objectId = objectIds.get(object);
	    // Unknown objects, or any object while idPositions is null, are treated as removed.
	    return objectId != null && idPositions != null ? idPositions.get(objectId, POSITION_NONE) : POSITION_NONE;
	}

	
	public long getItemId(int pos) {
	    // Falls back to the position-based id when there is no cursor or the position is out of
	    // range.
	    return cursorValid && cursor.moveToPosition(pos) ? cursor.getInt(idColumn) : pos;
	}

	public abstract Fragment getFragment(Context context, Cursor cursor);

	@Override
	public Fragment getItem(int position) {
	    if (cursorValid) {
	        cursor.moveToPosition(position);
	        return getFragment(context, cursor);
	    } else {
	        return null;
	    }
	}

	@Override
	public int getCount() {
	    // A null cursor gives an empty pager.
	    return cursorValid ? cursor.getCount() : 0;
	}

	  /**
	   * If you override this method, you should call through to this method.
	   */
	  @Override
	  public Object instantiateItem(ViewGroup container, int position) {
	    if (!cursorValid) {
	      throw new IllegalStateException("this should only be called when the cursor is valid");
	    }
	    if (!cursor.moveToPosition(position)) {
	      throw new IllegalStateException("couldn't move cursor to position " + position);
	    }

	    // Save the id for this object, so getItemPosition can look up its position.
	    Integer id = cursor.getInt(idColumn);
	    Object object = super.instantiateItem(container, position);
	    objectIds.put(object, id);

	    return object;
	  }

	  @Override
	  public void destroyItem(ViewGroup container, int position, Object object) {
	    // Keeps objectIds limited to pages that are still alive.
	    objectIds.remove(object);
	    super.destroyItem(container, position, object);
	  }
}
