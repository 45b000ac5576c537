/*
 * Connects a block-editor window to the Arduino IDE as a Tool and sends the code it generates back
 * into the IDE. On its first call, init creates one shared frame, registers this object as the
 * frame's listener, and records the editor and a version string in the shared Context. run only
 * shows that frame, so init must run first. When the frame reports generated code, didGenerate
 * writes the code into the editor and starts an export.
 */
package com.brivovio;

import com.brivovio.core.Context;
import com.brivovio.ui.BrivoVioToolFrame;
import com.brivovio.ui.listener.OpenblocksFrameListener;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JFrame;

import processing.app.Editor;
import processing.app.tools.Tool;

public class BrivoVioToolEn implements Tool, OpenblocksFrameListener
{
	/**
	 * These fields are static, so every instance shares one editor and one frame. A non-null
	 * editor means setup has already happened, and any later call to init is ignored.
	 */
	static Editor editor;
	static BrivoVioToolFrame openblocksFrame;
	
	public void init(Editor editor)
	{
		
		if (BrivoVioToolEn.editor == null)
		{
			BrivoVioToolEn.editor = editor;
			openblocksFrame = new BrivoVioToolFrame(false);	
			openblocksFrame.addListener(this);
			Context context = Context.getContext();
			String arduinoVersion = getArduinoVersion();
			context.setInArduino(true);
			context.setArduinoVersionString(arduinoVersion);
			context.setEditor(editor);
			System.out.println("Arduino Version: " + arduinoVersion);
			
			
			// Closing goes through the frame's own close routine. run sets DO_NOTHING_ON_CLOSE, so
			// Swing does not hide the window on its own.
			openblocksFrame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					openblocksFrame.doCloseBrivoVioFile();
				}
			});
		}
	}
	
	public void run()
	{
		try
		{
			editor.toFront();
			openblocksFrame.setVisible(true);
			openblocksFrame.toFront();
			openblocksFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		}
		catch (Exception e)
		{
			
		}
	}

	public String getMenuTitle()
	{
		return "SchooMyBlockEditor English version";
	}
	
	//Following are OpenblocksFrameListener events
	public void didSave() { }
	public void didLoad() { }
	public void didSaveAs() { }
	public void didNew() { }
	
	public void didGenerate(String generatedCode)
	{
		try
		{
			// Reflection lets the code use a setText method on the editor when this editor class
			// has one. Any lookup or invocation failure falls back to setting the current tab's
			// text.
			Method setTextMethod = editor.getClass().getMethod("setText", String.class);
			setTextMethod.invoke(editor, generatedCode);
		}
		catch (NoSuchMethodException e)
		{
			editor.getCurrentTab().setText(generatedCode);
		}
		catch (IllegalAccessException e)
		{
			editor.getCurrentTab().setText(generatedCode);
		}
		catch (SecurityException e)
		{
			editor.getCurrentTab().setText(generatedCode);
		}
		catch (InvocationTargetException e)
		{
			editor.getCurrentTab().setText(generatedCode);
		}

		// This runs after the text is in place on either path, so the export sees the freshly
		// generated sketch.
		editor.handleExport(false);
	}
	
	private String getArduinoVersion()
	{

		Context context = Context.getContext();
		// Only the first line is read, then trimmed. A missing file, no line, a blank line or a
		// read error each yields "unknown".
		File f = context.getArduinoFile("lib/version.txt");
		if (f.exists())
		{
			try
			{
				InputStream inputStream = new FileInputStream(f);
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				String version = reader.readLine();
				reader.close();
				if (version == null)
				{
					return "unknown";
				}
				version = version.trim();
				if (version.length() == 0)
				{
					return "unknown";
				}
				return version;
			}
			catch (FileNotFoundException e)
			{
				return "unknown";
			}
			catch (UnsupportedEncodingException e)
			{
				return "unknown";
			}
			catch(IOException e)
			{
				e.printStackTrace();
				return "unknown";
			}
		}
		else
		{
			return "unknown";
		}
		
	}
}
