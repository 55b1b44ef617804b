/*
 * Holds the publish settings that are fed to the profile template and read back from an exported
 * profile. Only SWF and PNG outputs are stored, and the projector, GIF and JPEG getters always
 * return null.
 */
package com.ixvivel.fluant.flaPublisher;

import com.ixvivel.fluant.flaPublisher.io.HTMLOutput;
import com.ixvivel.fluant.flaPublisher.io.MacProjector;
import com.ixvivel.fluant.flaPublisher.io.PNGOutput;
import com.ixvivel.fluant.flaPublisher.io.SWFOutput;
import com.ixvivel.fluant.flaPublisher.io.WindowsProjector;

public class Profile {
	
	protected SWFOutput _swf;
	protected HTMLOutput html;
	protected PNGOutput _png;
	
	public SWFOutput getSwf() {
		return _swf;
	}

	public void setSwf(SWFOutput swf) {
		this._swf = swf;
	}

	public WindowsProjector getProjectorWin() {
		return null;
	}
	
	public MacProjector getProjectorMac() {
		return null;
	}
	
	public PNGOutput getPng() {
		return _png;
	}
	
	public void setPng(PNGOutput png) {
		this._png = png;
	}
	
	public String getGif() {
		return null;
	}
	
	public String getJpeg() {
		return null;
	}
}
