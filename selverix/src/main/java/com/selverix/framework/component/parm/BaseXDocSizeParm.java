package com.selverix.framework.component.parm;

/**
 * Size parms that subclass this inherit getActualSize, which reads size and unit from whichever of
 * the four listed types this object is.
 */
public class BaseXDocSizeParm extends BaseXDocSizeParmHandler {

	/**
	 * Calculates the size, in number of bytes, of the buffer represented by the parm.
	 * @return int - The size of the buffer, in bytes.
	 */
	public int getActualSize() {

		// Any other subclass keeps size 0, so the result is 0 whatever the unit.
		int size = 0;
		UnitEnum units = UnitEnum.KILOBYTES;
		
		if (this instanceof InputBufferParm) {
			
			InputBufferParm ib = (InputBufferParm)this;
			size = ib.getSize();
			units = ib.getUnit();
		}
		else if (this instanceof ResultBufferParm) {

			ResultBufferParm rb = (ResultBufferParm)this;
			size = rb.getSize();
			units = rb.getUnit();
		}
		else if (this instanceof SpillThresholdParm) {

			SpillThresholdParm thresh = (SpillThresholdParm)this;
			size = thresh.getSize();
			units = thresh.getUnit();
		}
		else if (this instanceof CompressThresholdParm) {

			CompressThresholdParm thresh = (CompressThresholdParm)this;
			size = thresh.getSize();
			units = thresh.getUnit();
		}
		
		int exp = units.getId();
		// The multiplier is 1024 to the power (id - 1). For example, size 500 with id 2 gives 500
		// * 1024 = 512000. An id below 1 gives a multiplier of 0.
		long mult = (long) Math.pow(1024,(exp-1));

		// Narrowing from double caps the result at Integer.MAX_VALUE instead of wrapping.
		return ((int)((double) size * mult));
	}

}
