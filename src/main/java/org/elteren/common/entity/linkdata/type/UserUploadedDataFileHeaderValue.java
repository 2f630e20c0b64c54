/*
 * Holds one header cell from a row of an uploaded file, together with the values that follow it
 * and the row number they came from. The values can be read as a single value, or a two-value row
 * can be read as a name-to-URL pair.
 */
package org.elteren.common.entity.linkdata.type;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.validator.routines.UrlValidator;

/**
 * Header and its values taken from a row of a user uploaded file
 */
public class UserUploadedDataFileHeaderValue {
    private final String header;
    private final List<String> values;
    private final int rowNo;

    public UserUploadedDataFileHeaderValue(String header, List<String> values, int rowNo) {
        this.header = header;
        this.values = values;
        this.rowNo = rowNo;
    }

    public String getHeader() {
        return header;
    }

    public List<String> getValues() {
        return values;
    }

    public int getRowNo() {
        return rowNo;
    }

    /**
     * Returns null unless the row holds exactly one value.
     */
    public String getSingleValue() {
        String value = null;
        if (values != null && values.size() == 1) {
            value = values.get(0);
        }
        return value;
    }

	public Map<String, String> getNameSpaceMap() {
        Map<String, String> nameSpaceMap = null;
        // Only two-value rows form a pair. Whichever value UrlValidator accepts becomes the map
        // value and the other becomes the key, with the first value checked first, so ["ex",
        // <url>] gives {ex: <url>}. If neither value is a URL, the map is empty rather than null.
        if (values != null && values.size() == 2) {
            nameSpaceMap = new HashMap<>();
            for (int index = 0; index < values.size(); ++index) {
                if (UrlValidator.getInstance().isValid(values.get(index))) {
                    if (index == 0) {
                        nameSpaceMap.put(values.get(1), values.get(0));
                        break;
                    } else if (index == 1) {
                        nameSpaceMap.put(values.get(0), values.get(1));
                        break;
                    }
                }
            }
        }
        return nameSpaceMap;
    }
}
