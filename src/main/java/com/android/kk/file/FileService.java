/*
 * Reads and writes files under a joincool folder on external storage, plus a few methods that
 * write to the app's private internal storage instead. Paths are built by appending the caller's
 * name to rootPath, which ends in a slash, so callers pass relative names such as "pic/" or
 * "a.txt". The external writers create their folder first, while the append and read methods
 * expect it to exist. Methods that use c need the Context constructor, because the no-arg one
 * leaves c null.
 */
package com.android.kk.file;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileService {
	
	/*保存文件的根目录*///sdcard
	private String rootPath;
	private String TAG = "FileService";
	/**
	 * Set only by the Context constructor; the openFileOutput methods use it.
	 */
	private Context c;
	
	public FileService()
	{
		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/joincool/";
	}
	
    /**
     * Constructor
     * @param context
     */
    public FileService (Context context) {
		 c = context;
		rootPath = Environment.getExternalStorageDirectory().getPath() +"/joincool/";
	        
    }
    
    /**
     * 创建根缓存目录
     */
	public void saveDirToSDCard() throws Exception{
		
		// Same folder as rootPath; mkdirs also creates missing parents, and its result is ignored.
		File dir = new File(Environment.getExternalStorageDirectory()+"/joincool");
		
		if(!dir.exists()){
			dir.mkdirs() ;
		}
	}
	
	/**
     * 创建缓存子目录
     */
	public void saveDirToSDCard(String path) throws Exception{
		
		// path may hold several levels, e.g. "pic/2" creates joincool/pic/2 and any missing parent
		// in one mkdirs call.
		File dir = new File(Environment.getExternalStorageDirectory()+"/joincool/"+path);
		if(!dir.exists()){
			if (dir.mkdirs() == true){
				System.out.println("create dir");
			}
		}
	}
	/**
     * 递归删除目录
     */
	public boolean delDir(File dir) {
		     // Deletes files, recurses into subfolders, then removes dir; returns true whenever
		     // dir existed as a folder, even if a delete failed, and false for null, missing or
		     // plain files.
		     boolean flag = false;
			if(dir != null && dir.exists() && !dir.isFile()){

				for(File f : dir.listFiles())
				{
					if(f.isFile()){
						f.delete();
					} else if(f.isDirectory())
					{
						delDir(f);
					}
				}
				dir.delete();
				flag = true;
			}else {
				flag = false;
			}
			
		return flag;
	}
	
	/**
	 * 保存到SDCard
	 */
	public void saveToSDCard(String fileName,byte[] data) throws Exception{
		// Makes sure the root exists, then writes; a new FileOutputStream truncates, so an
		// existing file is replaced.
		System.out.println("111file lenth:"+data.length);
		//先判断有没有根目录，没有先创建根目录	
		saveDirToSDCard() ;
		//创建文件
		File file = new File(rootPath, fileName);
		FileOutputStream outStream = new FileOutputStream(file);		
		outStream.write(data);		
		outStream.close();
	}
	/**
	 * 保存到SDCard
	 */
	public void saveToSDCard(String path,String fileName,byte[] data) throws Exception{
		System.out.println("111file lenth:"+data.length);
		System.out.println("111file path:"+path);
		System.out.println("111file filename:"+fileName);
		//先判断有没有目录，没有先创建目录	
		saveDirToSDCard(path);
		
		//创建文件
		File file = new File(rootPath+path+"/", fileName);
		FileOutputStream outStream = new FileOutputStream(file);		
		outStream.write(data);		
		outStream.close();
	}
	
    /**
     * 向指定文件存储数据
     * @param fileName
     * @param content
     * @throws Exception
     */
    public void fileSave(String fileName,String content) throws Exception {
		File file = new File(rootPath + fileName);
		// true opens in append mode, so repeated calls add to the end; the folder is not created,
		// so a missing one throws FileNotFoundException.
		FileOutputStream outStream = new FileOutputStream( file, true);

        outStream.write(content.getBytes());    
        outStream.close();
    }

    public void logSave(String fileName,String content) throws Exception {
		File file = new File(rootPath + fileName);
		FileOutputStream outStream = new FileOutputStream( file, true);

        outStream.write(content.getBytes());    
        outStream.close();
    }
    /**
     * 向指定文件追加内容
     * @param fileName
     * @param content
     * @throws Exception
     */
    public void fileSaveAppend(String fileName,String content) throws Exception {
	    // Opens in the app's private files directory, not under rootPath, appending rather than
	    // replacing.
	    FileOutputStream outStream = c.openFileOutput(fileName, Context.MODE_APPEND);
        outStream.write(content.getBytes());    
        outStream.close();
    }
    /**
     * 可读
     * @param fileName
     * @param content
     * @throws Exception
     */
    public void saveReadable(String fileName,String content) throws Exception {
        // saveReadable, saveWriteable and saveRW all open with MODE_PRIVATE and behave alike: the
        // private file's content is replaced.
        FileOutputStream outStream = c.openFileOutput(fileName, Context.MODE_PRIVATE);
        outStream.write(content.getBytes());    
        outStream.close();
    }
    /**
     * 可写
     * @param fileName
     * @param content
     * @throws Exception
     */
    public void saveWriteable(String fileName,String content) throws Exception {
        FileOutputStream outStream = c.openFileOutput(fileName, Context.MODE_PRIVATE);
        outStream.write(content.getBytes());    
        outStream.close();
    }
    /**
     * 可读可写
     * @param fileName
     * @param content
     * @throws Exception
     */
    public void saveRW(String fileName,String content) throws Exception {
        FileOutputStream outStream = c.openFileOutput(fileName, Context.MODE_PRIVATE);
        outStream.write(content.getBytes());    
        outStream.close();
    }
    /**
     * 读取信息
     * @param fileName
     * @return
     * @throws Exception
     */
    public String readFileconent(String fileName) throws Exception {
    	String temp="";
    	
    	//打开指定文件
		File file = new File(rootPath + fileName);
		FileInputStream inStream = new FileInputStream( file);
		
	    // Reads 1024-byte chunks until -1; a 2500-byte file arrives as 1024, 1024 and 452 bytes,
	    // then is decoded with the default charset.
	    byte[] buf=new  byte[1024]; 
	    int len=0; 
	    ByteArrayOutputStream bis=new ByteArrayOutputStream(); 
	    while((len=inStream.read(buf))!=-1){ 
	    bis.write(buf, 0, len); 
	    } 
	    byte[] data=bis.toByteArray(); 
	    bis.close(); 
	    inStream.close(); 
	    temp=new String(data); 
    	

    	return temp;

    }
    
    /**
     * 读取文件
     * @param fileName
     * @return
     * @throws Exception
     */
    public byte[] readFile(String fileName) throws Exception {
    	//打开指定文件
		File file = new File(rootPath + fileName);
		FileInputStream inStream = new FileInputStream( file);
		
	    // Same loop with a 20480-byte buffer, returning raw bytes; the whole file is held in
	    // memory.
	    byte[] buf=new  byte[20480]; 
	    int len=0; 
	    ByteArrayOutputStream bis=new ByteArrayOutputStream(); 
	    while((len=inStream.read(buf))!=-1){ 
	    bis.write(buf, 0, len); 
	    } 
	    byte[] data=bis.toByteArray(); 
	    bis.close(); 
	    inStream.close(); 

	    return data;

    }

    public String getFilesName(String sdcardSubDirectory){
    	// Names are wrapped in '#': files a.jpg and b.png give "#a.jpg#b.png#", an empty or
    	// missing folder gives "#", and Thumbs.db is skipped.
    	String ret = "#";
		File home = new File(rootPath+sdcardSubDirectory);
		File[] fs = home.listFiles();
		for(int i = 0; fs != null && i < fs.length; i++){
			if(!fs[i].getName().equals("Thumbs.db"))
				ret += fs[i].getName() + "#";
		}
		return ret;
    }
    
	public File createFileDirToSDCart(String dir)
	{
		File f = new File(rootPath+dir);
		
		// mkdir creates only the last level, so the parent must already exist; f is returned
		// either way.
		f.mkdir();
		
		return f;
	}
	
	public File createFileToSDCard(String dir, String filename) throws IOException
	{
		File f = new File(rootPath+dir, filename);
		
		f.createNewFile();
		
		return f;
	}
	public File getFileFromSDCard(String dir, String filename)
	{
		// dir is used as given, without rootPath in front.
		return new File(dir, filename);
	}
	public boolean deleteFileFromSDCard(String dir, String filename) throws IOException
	{
		boolean r = false;
		File f = new File(rootPath+dir, filename);
		Log.d(TAG, rootPath+dir);
		
		// false when the file is missing or cannot be deleted.
		r= f.delete();
			
		
		return r;
	}
	
	public Boolean isFileExist(String dir, String filename) 
	{
		// No separator is inserted, so dir must end with "/": dir "pic/" and "a.jpg" give rootPath
		// + "pic/a.jpg".
		File f = new File(rootPath+dir+filename);
		
		return f.exists();
	}
	public Boolean isDirExist(String dir)
	{
		File f = new File(rootPath+dir);
		
		return f.exists();
	}
	
	/**
	 * Returns the file once it is written whole; if anything fails it deletes what was written
	 * and returns null.
	 */
	public File writeToSDCardFromInputStream(String dir, String filename, InputStream is)
	{
		File f = null;
		FileOutputStream fos = null;
		ByteArrayOutputStream baos = null;
		try{
			if(isDirExist(dir) == false)
			{
				createFileDirToSDCart(dir);	
			}
			f = createFileToSDCard(dir, filename);
			
			// The whole stream is buffered in memory one byte at a time before writing; a null is
			// throws at is.read and takes the failure path.
			baos = new ByteArrayOutputStream();
		    int temp=0;    
			while ((temp = is.read()) != -1) {   
				baos.write(temp);    
			}
			fos = new FileOutputStream(f);
			fos.write(baos.toByteArray());
			System.out.print("file lenth:"+fos.toString().length());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Removes the partly written file so a later existence check does not count it as
			// done.
			if (f != null) f.delete();
			f = null;
		}finally{
			try
			{
				baos.close();
				fos.close(); 
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return f;
	}
	
}
