/*
 * Parser with no behaviour of its own: getEmsDn returns null and each table row passed to
 * parseTableRowObject is ignored.
 */
package com.taldatia.nms.datasync.zhizhentrans;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;

@Deprecated
public class TMManagedelementDataParser extends DataParser {

    @Override
    public String getEmsDn() {
        return null;
    }


    @Override
    public void parseTableRowObject(TableRow tr, ResourceBuffer context) throws Exception {

    }
}
