/*
 * Base class for callers of OfficeFileHandle.openFile. It carries the book info that the close
 * receiver passes to pluginClosed along with the closed file's path.
 */
package unnamed;

import com.unicom.zworeader.model.AllBookInfo;

public abstract class OfficePluginCallback
{
	public AllBookInfo mAllBookInfo;

	public OfficePluginCallback(AllBookInfo info)
	{
		this.mAllBookInfo = info;
	}

	public abstract void pluginClosed(String filePath, AllBookInfo allBookInfo);
}
