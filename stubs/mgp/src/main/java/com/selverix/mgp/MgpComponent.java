package com.selverix.mgp;

import au.com.bytecode.opencsv.CSVReader;

import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.JobVarDef;
import com.selverix.framework.component.SourceResultDef;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.exceptions.GenericRuntimeException;

import java.io.CharArrayReader;
import java.io.Writer;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

/**
 * Stand-in for the data-mapping engine that cannot be had, which runs the deployable ".mgp"
 * mappings: it reads nothing of the .mgp file and maps the CSV of input "" (first line: the field
 * names) to XML as result "", one &lt;record&gt; per line with an element per field.
 */
public class MgpComponent extends BaseComponent implements IRunableComponent
{
	public void initialize()
	{
	}

	public void runComponent()
	{
		JobTicket jt = getJobTicket();
		XDoc out = new XDoc();
		try
		{
			CSVReader csv = new CSVReader(new CharArrayReader(jt.getInputXDocFor("").toCharArray()));
			String[] names = csv.readNext();
			Writer w = out.obtainWriter();
			XMLStreamWriter xml = XMLOutputFactory.newDefaultFactory().createXMLStreamWriter(w);
			xml.writeStartDocument("UTF-8", "1.0");
			xml.writeCharacters("\n");
			xml.writeStartElement("records");
			for (String[] row = csv.readNext(); row != null; row = csv.readNext())
			{
				xml.writeCharacters("\n  ");
				xml.writeStartElement("record");
				for (int i = 0; i < row.length; i++)
				{
					xml.writeCharacters("\n    ");
					xml.writeStartElement(names[i]);
					xml.writeCharacters(row[i]);
					xml.writeEndElement();
				}
				xml.writeCharacters("\n  ");
				xml.writeEndElement();
			}
			xml.writeCharacters("\n");
			xml.writeEndElement();
			xml.writeCharacters("\n");
			xml.writeEndDocument();
			xml.close();
			w.close();
		}
		catch (Exception e)
		{
			throw new GenericRuntimeException("Cannot map the CSV to XML.", e);
		}
		jt.putResultMap("", out);
	}

	public JobVarDef[] getRequiredJobVars()
	{
		return JobVarDef.EMPTY_ARRAY;
	}

	public SourceResultDef[] getRequiredSources()
	{
		return SourceResultDef.EMPTY_ARRAY;
	}

	public SourceResultDef[] getCreatedResults()
	{
		return SourceResultDef.EMPTY_ARRAY;
	}
}
