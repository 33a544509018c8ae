/*
 * Holds five version strings, system, application, software, platform and hardware, each stored
 * and returned unchanged.
 */
package com.qualano.robot.dto.hxzhPushStatus;

public class Version {

	/**
	 * No format is checked and nothing compares these strings; each setter stores any value, null
	 * included, and its getter returns it as given.
	 */
	private String system;

	private String application;

	private String software;

	private String platform;

	private String hardware;

	public void setSystem(String system) {
		this.system = system;
	}

	public String getSystem() {
		return system;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getApplication() {
		return application;
	}

	public void setSoftware(String software) {
		this.software = software;
	}

	public String getSoftware() {
		return software;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPlatform() {
		return platform;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public String getHardware() {
		return hardware;
	}

}
