/*
 * Comparator column for SortedTable: it takes a value from each row object, trims its text and
 * compares the two strings. A pair of all-digit strings is compared as long numbers. A pair that
 * both parse with the "yyyy-MM-dd HH:mm" pattern is compared as timestamps. Any other pair is
 * compared alphabetically, ignoring case. Returning 0 from getDefaultSortMethod makes SortedTable
 * fall back to ascending on the first header click.
 */
package netapp.sumo.toolkit.gui.table;

import java.text.CharacterIterator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;

public class DefaultSortedTableColumn extends SumoTableColumn implements SortedTableColumn {
  
  public int compare(Object o1, Object o2) {
    int compare = 0;
    // getValue comes from SumoTableColumn. With a RowTableModel the sorter passes whole row
    // objects here, so this column decides which value gets compared.
    String v1 = getValue(o1).toString().trim();
    String v2 = getValue(o2).toString().trim();
    // Example: "100" against "25" compares as 100 > 25, whereas plain text order would put "100"
    // first.
    if (isNumeric(v1) && isNumeric(v2)){
      compare = compareNumericValue(v1, v2);
    } else if (isDate(v1) && isDate(v2)){
      compare = compareDate(v1, v2);
    } else {
      compare = v1.compareToIgnoreCase(v2);
    }
    return compare;
  }
  
  public int getDefaultSortMethod() {
    return 0;
  }
  
  protected int compareDate(String v1, String v2) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Date date1 = null;
    Date date2 = null;
    try{
      date1 = dateFormat.parse(v1);
      date2 = dateFormat.parse(v2);
    }catch(ParseException e){
      /* do nothing */    
    }      
    return date1.compareTo(date2);
  }
  
  protected int compareNumericValue(String v1, String v2){
    Long value1 = null;
    Long value2 = null;
    value1 = Long.valueOf(v1);
    value2 = Long.valueOf(v2);
    return value1.compareTo(value2);
  }
  
  protected boolean isNumeric(String str){
    if (str == null || str.trim().equals("")){
      return false;
    }
    // The string is trimmed again, and every character must pass Character.isDigit; an empty or
    // blank string is rejected before the loop.
    StringCharacterIterator iter = new StringCharacterIterator(str.trim());
    for (char c=iter.first(); c!=CharacterIterator.DONE; c=iter.next()){
      if (!Character.isDigit(c)){
        return false;
      }          
    }
    return true;
  }
  
  protected boolean isDate (String str) {
    // A new SimpleDateFormat is created on each call rather than shared, so each check starts from
    // a fresh formatter.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    try{
      dateFormat.parse(str);      
    }catch(ParseException e){
      return false;
    }      
    return true;
  }
}
