/*
 * Sortable table column that compares the cell values it extracts from two row objects, using
 * their trimmed text. It picks the kind of comparison from what both strings look like. Two plain
 * digit strings compare as numbers, two strings that parse as "yyyy-MM-dd HH:mm" timestamps
 * compare as dates, and any other pair compares as text ignoring case. A default sort method of 0
 * makes SortedTable start in ascending order.
 */
package netapp.sumo.toolkit.gui.table;

import java.text.CharacterIterator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;

public class DefaultRowTableColumn extends SumoTableColumn implements SortedTableColumn {
  
  public int compare(Object o1, Object o2) {
    int compare = 0;
    String v1 = getValue(o1).toString().trim();
    String v2 = getValue(o2).toString().trim();
    // Both sides must match the same kind. For example, "9" against "10" compares numerically as 9
    // < 10, while "9" against "ten" falls through to the text comparison.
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
  
  /**
   * Only digit characters count, so "-5", "1.5" and "1,000" are not numeric and sort as text.
   */
  protected boolean isNumeric(String str){
    if (str == null || str.trim().equals("")){
      return false;
    }
    StringCharacterIterator iter = new StringCharacterIterator(str.trim());
    for (char c=iter.first(); c!=CharacterIterator.DONE; c=iter.next()){
      if (!Character.isDigit(c)){
        return false;
      }          
    }
    return true;
  }
  
  protected boolean isDate (String str) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    try{
      // DateFormat.parse(String) needs a date at the start of the text but accepts trailing
      // characters, and SimpleDateFormat is lenient by default.
      dateFormat.parse(str);      
    }catch(ParseException e){
      return false;
    }      
    return true;
  }
}
