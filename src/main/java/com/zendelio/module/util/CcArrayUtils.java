/*
 * Static helpers that search, grow and shrink plain String and int arrays by returning new copies,
 * convert between arrays and raw ArrayLists, split and join delimited strings, swap null
 * collections for empty ones, and cut a list into fixed-size chunks. The inArray methods delegate
 * to indexArray. The two-argument putArray methods delegate to the indexed versions with the array
 * length, so appending is insertion at the end. The indexed putArray and both removeArray forms
 * return null for a null array instead of building a copy.
 */
package com.zendelio.module.util;

import android.support.annotation.NonNull;

import com.zendelio.module.app.CcLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 배열과 관련된 유틸리티 클래스.
 */
public class CcArrayUtils
{
	/**
	 * True exactly when indexArray finds a match, so a null array gives false.
	 */
	public static boolean inArray(String[] strArray, String str)
    {
        return indexArray(strArray, str) != -1;
    }

    public static boolean inArray(int[] intArray, int num)
    {
        return indexArray(intArray, num) != -1;
    }

    /**
     * Linear scan that returns the first matching position or -1. The == test lets a null str
     * match a null element, and equals covers equal but distinct strings: for {"a", null, "a"},
     * searching "a" gives 0 and searching null gives 1.
     */
    public static int indexArray(String[] strArray, String str)
    {
        int result = -1;

        if(strArray != null)
        {
            int length = strArray.length;
            for(int i=0; i<length; i++)
            {
                if((str == strArray[i]) || (str != null && str.equals(strArray[i])) )
                {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Same first-match scan for ints; a null or empty array yields -1.
     */
    public static int indexArray(int[] intArray, int num)
    {
        int result = -1;

        if(intArray != null)
        {
            int length = intArray.length;
            for(int i=0; i<length; i++)
            {
                if(num == intArray[i])
                {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }
    
    /**
     * Appending is insertion at index strArray.length.
     */
    public static String[] putArray(String[] strArray, String str)
    {
        return putArray(strArray, str, strArray.length);
    }
    
    public static int[] putArray(int[] intArray, int num)
    {
        return putArray(intArray, num, intArray.length);
    }
    
    /**
     * Builds a new array one element longer with str at index and leaves the input unchanged.
     * Out-of-range indexes are clamped, so -3 inserts at the front and 99 on a 2-element array
     * appends.
     */
    public static String[] putArray(String[] strArray, String str, int index)
    {
    	String[] result = null;
            
    	if(strArray == null)
    	{
    		result = null;
    	}
    	else
    	{
	    	if(index < 0)
	    	{
	    		index = 0;
	    	}
	    	else if(index > strArray.length)
	    	{
	    		index = strArray.length;
	    	}
	
	    	result = new String[strArray.length + 1];
	
			int length = result.length;
			// Slots before index copy straight across, slots after it take the element one to the
			// left, and the slot at index gets str: inserting "x" at 1 into {"a","b"} gives
			// {"a","x","b"}.
			for(int i=0; i<length; i++)
			{
				if(i < index)
				{
					result[i] = strArray[i];
				}
				else if(i > index)
				{
					result[i] = strArray[i-1];
				}
				else
				{
					result[i] = str;
				}
			}
    	}
			
        return result;
    }
    
    /**
     * int version of the indexed insert, with the same clamping and shift-right copy.
     */
    public static int[] putArray(int[] intArray, int num, int index)
    {
        int[] result = null;
            
        if(intArray == null)
    	{
    		result = null;
    	}
    	else
    	{
	    	if(index < 0)
	    	{
	    		index = 0;
	    	}
	    	else if(index > intArray.length)
	    	{
	    		index = intArray.length;
	    	}
	
	        result = new int[intArray.length + 1];
	
	        int length = result.length;
	        for(int i=0; i<length; i++)
	        {
	        	if(i < index)
	            {
	                result[i] = intArray[i];
	            }
	            else if(i > index)
	            {
	                result[i] = intArray[i-1];
	            }
	            else
	            {
	                result[i] = num;
	            }
	        }
    	}
    	
        return result;
    }
    
    /**
     * Builds a copy one shorter that leaves out the element at index. Earlier positions copy
     * straight across and later ones shift left by one, so removing 1 from {"a","b","c"} gives
     * {"a","c"}.
     */
    public static String[] removeArray(String[] strArray, int index)
    {
    	String[] result = null;
    	
    	if(strArray == null)
    	{
    		result = null;
    	}
    	else
    	{
	        result = new String[strArray.length - 1];
	        
	        int length = result.length;
	        for(int i=0; i<length; i++)
	        {
	        	if(i < index)
	            {
	                result[i] = strArray[i];
	            }
	            else
	            {
	                result[i] = strArray[i+1];
	            }
	        }
    	}
        
        return result;
    }
    
    /**
     * Removes every element equal to str, with null matching null, in two passes: the first counts
     * matches so the result can be sized exactly, and the second copies the kept elements in
     * order. {"a","b","a"} without "a" gives {"b"}.
     */
    public static String[] removeArray(String[] strArray, String str)
    {
        String[] result = null;
    	
    	if(strArray == null)
    	{
    		result = null;
    	}
    	else
    	{
    		int count = 0;
    		
	        int length = strArray.length;
	        for(int i=0; i<length; i++)
	        {
	        	if((str == strArray[i]) || (str != null && str.equals(strArray[i])))
	        	{
	        		count++;
	        	}
	        }
	        
	        result = new String[strArray.length - count];
	        
			// Write cursor into result; it advances only for kept elements.
			int index = 0;
	        length = strArray.length;
	        for(int i=0; i<length; i++)
	        {
	        	if(!((str == strArray[i]) || (str != null && str.equals(strArray[i]))))
	        	{
		            result[index++] = strArray[i];
		        }
	        }
        }
        
        return result;
    }
    
    /**
     * int form of removal by position, using the same shift-left copy.
     */
    public static int[] removeArray(int[] intArray, int index)
    {
        int[] result = null;
    	
    	if(intArray == null)
    	{
    		result = null;
    	}
    	else
    	{
	        result = new int[intArray.length - 1];
	        
	        int length = result.length;
	        for(int i=0; i<length; i++)
	        {
	            if(i < index)
	            {
	                result[i] = intArray[i];
	            }
	            else
	            {
	                result[i] = intArray[i+1];
	            }
	        }
    	}
        
        return result;
    }

    public static ArrayList arrayToArrayList(String[] stringArray)
    {
        // Arrays.asList only wraps the array, so copying into a new ArrayList gives a list that
        // can grow and does not write through to stringArray.
        return new ArrayList(Arrays.asList(stringArray));
    }

    public static ArrayList arrayToArrayList(int[] intArray)
    {
        // Presized to the array length; each int is boxed to an Integer as it is added.
        ArrayList result = new ArrayList(intArray.length);

        for(int element : intArray)
        {
            result.add(element);
        }

        return result;
    }

    public static String[] arrayListToStringArray(ArrayList arrayList)
    {
        // With an empty String[], toArray allocates a String array of the right size; an element
        // that is not a String causes an ArrayStoreException.
        return (String[]) arrayList.toArray(new String[0]);
    }

    public static int[] arrayListToIntArray(ArrayList<Integer> arrayList)
    {
        int[] result = null;

        int length = arrayList.size();

        result = new int[length];

        for(int i=0; i<length; i++)
        {
            // Each Integer is unboxed, so a null element throws NullPointerException.
            result[i] = arrayList.get(i);
        }

        return result;
    }

    /**
     * 문자열 목록 가져오기
     * @param str 원본 문자열
     * @param delimiter 구분자
     * @return 문자열 목록
     */
    @NonNull
    public static ArrayList<String> split(String str, String delimiter)
    {
        ArrayList strTokenList = null;

        if(!CcStringUtils.isEmpty(str))
        {
            strTokenList = new ArrayList();

            // Each delimiter found from start adds the piece before it, and the tail after the
            // last delimiter is added at the end, so empty pieces are kept: "a,,b" split on ","
            // gives [a, , b], and "a," gives [a, ].
            int start = 0;
            int end;

            while((end = str.indexOf(delimiter, start)) >= 0)
            {
                String options = str.substring(start, end);
                strTokenList.add(options);

                // Resume after the whole delimiter so that multi-character delimiters are skipped
                // in full.
                start = end + delimiter.length();
            }

            String options = str.substring(start);
            strTokenList.add(options);
        }
        else
        {
            // When CcStringUtils.isEmpty reports the input empty, a warning is logged and an empty
            // list is returned rather than null.
            CcLog.printCodeLine(CcLog.Type.W, "str is empty");

            strTokenList = new ArrayList();
        }

        return strTokenList;
    }

    /**
     * 문자열 병합
     * @param strArray 병합문자열 목록
     * @param delimiter 구분자
     * @return 결과문자열
     */
    @NonNull
    public static String join(ArrayList strArray, String delimiter)
    {
        String result = "";

        if(strArray == null)
        {
            CcLog.printCodeLine(CcLog.Type.W, "strArray == null");
        }
        else
        {
            StringBuffer buffer = new StringBuffer();
            // Null items are skipped, and first records whether anything has been written yet, so
            // the delimiter only goes between written items: [a, null, b] joined with "-" gives
            // "a-b", and [null, a] gives "a".
            boolean first = true;
            int length = strArray.size();
            for(int i=0; i<length; i++)
            {
                // The cast requires every element to be a String.
                String item = (String) strArray.get(i);
                if(item != null)
                {
                    if(first)
                    {
                        buffer.append(item);
                        first = false;
                    }
                    else
                    {
                        buffer.append(delimiter + item);
                    }
                }
            }

            result = buffer.toString();
        }

        return result;
    }

    /**
     * Returns an immutable empty list for null, so an enhanced for loop can run over the result
     * without a null check.
     */
    public static <T> List<T> foreach(List<T> list)
    {
    	return ((list == null) ? Collections.EMPTY_LIST : list);
    }
    
    public static <T> Set<T> foreach(Set<T> set)
    {
    	return ((set == null) ? Collections.EMPTY_SET : set);
    }
    
    public static <K, V> Map<K, V> foreach(Map<K, V> map)
    {
    	return ((map == null) ? Collections.EMPTY_MAP : map);
    }
    
    /**
     * Arrays have no shared empty constant, so the caller supplies the array used in place of
     * null.
     */
    public static <T> T[] foreach(T[] objects, T[] emptyObjects)
    {
    	return ((objects == null) ? emptyObjects : objects);
    }
    
    /**
     * Splits a list into consecutive chunks of splitCount elements, and the last chunk may be
     * shorter: 7 items with splitCount 3 give sizes 3, 3 and 1. If the list is no longer than
     * splitCount, or splitCount is not positive, the result holds the original list itself as its
     * only element.
     */
    public static ArrayList subList(ArrayList arrayList, int splitCount)
    {
    	ArrayList result = new ArrayList();

        int size = arrayList.size();

        if((size > splitCount) && splitCount > 0)
        {
            int i = 0;

            while(i < size)
            {
                int end = i + splitCount;

                // Clamp the final chunk so that subList never reads past the end.
                if(end >= size)
                {
                    end = size;
                }

                // Each chunk is copied into its own ArrayList, so it is not a view over arrayList.
                result.add(new ArrayList(arrayList.subList(i, end)));

                i += splitCount;
            }
        }
        else
        {
            result.add(arrayList);
        }

        return result;
    }
}
