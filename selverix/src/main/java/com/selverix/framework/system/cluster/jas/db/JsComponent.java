package com.selverix.framework.system.cluster.jas.db;

import java.io.Serializable;

/**
 * A component as the extended job audit tables keep it: one row per name, alias and node, shared
 * by all records of that component.
 */
@SuppressWarnings("serial")
public class JsComponent implements Serializable {

	protected long id;
	protected String name;
	protected String alias;
	protected String node;

	public JsComponent() {
	}

	public Long getId() {
		return this.id;
	}

	protected void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

}
