package netapp.sumo.toolkit.util;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The Results of a group of operations, with the data they produced.
 */
public class ResultSet
{
    private Vector _results = new Vector();
    private Object _data;

    public void add(Result result)
    {
        _results.add(result);
    }

    /**
     * Every exception of every Result.
     */
    public List getErrors()
    {
        Vector errors = new Vector();
        for (Iterator iter = _results.iterator(); iter.hasNext();) {
            errors.addAll(((Result) iter.next()).getExceptions());
        }
        return errors;
    }

    /**
     * No exception and no Result marked failed.
     */
    public boolean isCompletelySuccessful()
    {
        for (Iterator iter = _results.iterator(); iter.hasNext();) {
            Result result = (Result) iter.next();
            if (result.getStatus() == Result.FAILED || !result.getExceptions().isEmpty())
                return false;
        }
        return true;
    }

    public Object getData()
    {
        return _data;
    }

    public void setData(Object data)
    {
        _data = data;
    }
}
