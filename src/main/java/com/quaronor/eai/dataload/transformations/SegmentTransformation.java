/*
 * Holds SegmentWrapper, the result type the load transformations return: a segment paired with its
 * action code and a deletable flag.
 */
package com.quaronor.eai.dataload.transformations;

import com.quaronor.framework.mvc.Segment;
import com.quaronor.model.field.ActionCode;
import com.quaronor.util.Transformation;

public interface SegmentTransformation extends Transformation {

    public class SegmentWrapper {
    
    	/**
    	 * Pass as the third constructor argument to create a wrapper whose isDeletable returns
    	 * false.
    	 */
    	public static final boolean DO_NOT_DELETE = false;
        /**
         * Both constructors overwrite this default, so it is never what getActionCode returns.
         */
        private ActionCode actionCode = new ActionCode();
        private Segment segment;
        private boolean deletable;
        
        public SegmentWrapper(ActionCode actionCode, Segment segment) {         
        	this.segment = segment;
            this.actionCode = actionCode;
            // The two-argument form defaults to deletable.
            this.deletable = true;
        }
        
        public SegmentWrapper(ActionCode actionCode, Segment segment, boolean deletable) {         
        	this.segment = segment;
            this.actionCode = actionCode;
            this.deletable = deletable;
        }
        
        public Segment getSegment() {
            return segment;
        }
        
        /**
         * Only the segment can be swapped after construction; the action code and deletable flag
         * stay fixed.
         */
        public void setSegment(Segment seg) {
            segment = seg;
        }
        
        public ActionCode getActionCode() {
            return actionCode;
        }
        
        public boolean isDeletable() {
        	return deletable;
        }
    }
}
