/*
 * Counts cloud-shelf actions and packs them into a request. Each count is an int field that one of
 * the next methods bumps. prepare() copies the fields into a new CloudShelfActionReq and stores it
 * in the inherited request field. The values sent are the ones held when prepare runs.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.model.request.CloudShelfActionReq;
import com.unicom.zworeader.model.request.RequestParam;
import com.unicom.zworeader.model.response.BaseRes;

public class CloudShelfRequestTask extends RecommendBusiness{

	@RequestParam
	private int entercs;
	
	@RequestParam
	private int rdopenbookcs;
	
	@RequestParam
	private int rddownloadcs;
	
	@RequestParam
	private int odopenbookcs;
	
	@RequestParam
	private int oddownloadcs;
	
	@RequestParam
	private int favopenbookcs;
	
	@RequestParam
	private int favdownloadcs;
	
	@RequestParam
	private int rdsyncnumcs;
	
	@RequestParam
	private int odsyncnumcs;
	
	@RequestParam
	private int favsyncnumcs;
	

	/**
	 * Post-increment: the caller gets the count before the bump, so the first call returns 0 and
	 * leaves the field at 1; the other next methods follow the same pattern for their own field.
	 */
	public int nextEnterCs(){
		return entercs++;
	}
	public int nextRdOpenBookCs(){
		return rdopenbookcs++;
	}
	public int nextRdDownloadCs(){
		return rddownloadcs++;
	}
	public int nextOdOpenBookCs(){
		return odopenbookcs++;
	}
	public int nextOdDownloadCs(){
		return oddownloadcs++;
	}
	public int nextFavOpenBookCs(){
		return favopenbookcs++;
	}
	public int nextFavDownloadCs(){
		return favdownloadcs++;
	}
	public int nextRdSyncNumCs(){
		return rdsyncnumcs++;
	}
	public int nextOdSyncNumCs(){
		return odsyncnumcs++;
	}
	public int nextFavSyncNumCs(){
		return favsyncnumcs++;
	}

	public CloudShelfRequestTask(Context context) {
		super(context);
	}

	@Override
	public void onResult(BaseRes obj) {
	
	}

	@Override
	public void prepare() {
		// The request reads the counters only at this moment, so counts added after prepare reach
		// a request only if prepare runs again.
		CloudShelfActionReq cloudshelfreq=new CloudShelfActionReq("commonReq","CloudShelfActionBusiness");
		cloudshelfreq.setShowNetErr(false);
		cloudshelfreq.setEntercs(1);
		cloudshelfreq.setRdopenbookcs(rdopenbookcs);
		cloudshelfreq.setRddownloadcs(rddownloadcs);
		cloudshelfreq.setOdopenbookcs(odopenbookcs);
		cloudshelfreq.setOddownloadcs(oddownloadcs);
		cloudshelfreq.setFavopenbookcs(favopenbookcs);
		cloudshelfreq.setFavdownloadcs(favdownloadcs);
		cloudshelfreq.setRdsyncnumcs(rdsyncnumcs);
		cloudshelfreq.setOdsyncnumcs(odsyncnumcs);
		cloudshelfreq.setFavsyncnumcs(favsyncnumcs);
		this.request=cloudshelfreq;
	}

}
