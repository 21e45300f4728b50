package com.taldatia.nms.publics.identity;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.service.JpaServerUtil;
import com.taldatia.nms.valueobject.meta.MetaConfig;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**Synchronized Singleton解决同序列下产生唯一ID**/
public class SequenceUtil {

	private Log logger = LogFactory.getLog(getClass());

	// A dedicated bank of sequences
	// Used to avoid DB roundtrip while inserting new objects
	class SequenceBank {
		/**
		 * Each database round trip reserves 10 ids, which are then handed out from memory.
		 */
		public static final long bankSize = 10;
		public static final int minWaitNanos = 500000;         //nanoseconds
		public static final int maxWaitNanos = 1000000;
		public static final int maxTries = 5;
		/**
		 * curSeqId is the next id to hand out; maxSeqId is the exclusive end of the reserved
		 * range.
		 */
		long curSeqId;
		long maxSeqId;
		String seqName;  //the sequence name of this bank

		/**
		 * Returns null when the bank is empty and a refill fails.
		 */
		public synchronized Long getNextSeqId() {
			if (curSeqId < maxSeqId) {
				Long retSeqId = new Long(curSeqId);
				curSeqId++;
				return retSeqId;
			}

			//need to fill the bank
			fillBank();
			if (curSeqId < maxSeqId) {
				Long retSeqId = new Long(curSeqId);
				curSeqId++;
				return retSeqId;
			}

			System.err.println("[SequenceUtil.SequenceBank.getNextSeqId] Fill bank failed, returning null");
			return null;
		}


		/**
		 * Drains every id left in the bank, refilling first only if it is empty. Returns an empty
		 * Vector if the refill fails.
		 */
		public synchronized Vector getNextSequences() {
			Vector result = new Vector();
			if (curSeqId >= maxSeqId) {
				fillBank();
			}

			while (curSeqId < maxSeqId) {
				Long retSeqId = new Long(curSeqId);
				result.addElement(retSeqId);
				curSeqId++;
			}

			return result;
		}

		protected synchronized void fillBank() {

			//curSeqId < because all the sequences in this bank could have been used up
			if (curSeqId < maxSeqId) {
				return;
			}

			long val1 = 0;
			long val2 = 0;
			String sql = null;
			List rs = null;
			try {
				//Select,Update,select.如果两次select的结果不相同，表示sequence已经被其他人改变，需要重新select，update
				int numTries = 0;
				while (true) {
					// The range is ours only if the read-back equals our write. For example, read
					// 1000, write 1010, read 1010 gives ids 1000 to 1009. On the first pass both
					// values are 0, so the loop goes on to read.
					if (val1 + bankSize == val2) {
						curSeqId = val1;
						maxSeqId = val2; //exclusive
						return;
					}

					sql = "SELECT c.value FROM MetaConfig c WHERE c.name='" + seqName + "' and c.type = 'SEQUENCE'";
					rs = JpaServerUtil.getInstance().queryQL(sql);
					// A missing row is created with startSeqId, and the next pass reads it back.
					if (rs == null || rs.size() <= 0) {
						//sequence not found
						// Before insert, we need to check whether the table contains the sequence name or not. If not, we have to initiate it.
						MetaConfig metaConfig = new MetaConfig();
						metaConfig.setDn(SysUtil.nextDN());
						metaConfig.setType("SEQUENCE");
						metaConfig.setName(seqName);
						val1 = startSeqId;
						metaConfig.setValue(val1+"");
						JpaServerUtil.getInstance().saveObject(-1L, metaConfig);
						continue;
					}
					val1 = Long.parseLong((String) rs.get(0));

					sql = "UPDATE MetaConfig c SET c.value = '" + (val1 + bankSize) + "' WHERE c.name='" + seqName+"' and c.type = 'SEQUENCE'";
					JpaServerUtil.getInstance().executeUpdateSQL(sql);

					sql = "SELECT c.value FROM MetaConfig c WHERE c.name='" + seqName+"' and c.type = 'SEQUENCE'";
					rs = JpaServerUtil.getInstance().queryQL(sql);
					if (rs == null || rs.size() <= 0) {
						return;
					}
					val2 = Long.parseLong((String) rs.get(0));
					// Another writer moved the value between our reads. Retry after a random
					// pause, up to maxTries.
					if (val1 + bankSize != val2) {
						//This approach is used to stop a live-lock.
						if (numTries >= maxTries) {
							System.err.println("[SequenceUtil.SequenceBank.fillBank] maxTries (" + maxTries + ") reached, giving up.");
							return;
						}
						// The pause is between 500000 and 999999 nanoseconds. wait releases this
						// bank's lock while it sleeps.
						int waitTime = (new Double(Math.random() * minWaitNanos)).intValue() + minWaitNanos;
						try {
							wait(0, waitTime);
						} catch (Exception ex) {
							//thread interrupted, recover
						}
					}
					numTries++;
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
		}

		public SequenceBank(String seqName) {
			// Names are upper-cased, so the stored sequence name is case-insensitive.
			this.seqName = seqName.toUpperCase();
			curSeqId = 0;
			maxSeqId = 0;
			fillBank();
		}
	}    // end of inner class SequenceBank

	private static SequenceUtil instance = null;
	private Map sequences = new Hashtable();

	protected SequenceUtil() {
		//nothing
	}

	public static synchronized SequenceUtil getInstance() {
		if (instance == null) {
			instance = new SequenceUtil();
		}
		return instance;
	}

	/**
	 * Return the next sequence Id from a particular sequence bank.
	 */
	public long getNextSeqId(String seqName) {
		// Second lookup under the instance lock, so two threads never create separate banks for
		// one name; the key is upper-cased as in getNextSequences.
		seqName = seqName.toUpperCase();
		SequenceBank bank = (SequenceBank) sequences.get(seqName);
		if (bank == null) {
			synchronized (this) {
				bank = (SequenceBank) sequences.get(seqName);
				if (bank == null) {
					bank = new SequenceBank(seqName);
					sequences.put(seqName, bank);
				}
			}
		}

		return bank.getNextSeqId();
	}

	public Vector getNextSequences(String seqName) {
		String tempSeqName = seqName.toUpperCase();
		SequenceBank bank = (SequenceBank) sequences.get(tempSeqName);
		if (bank == null) {
			synchronized (this) {
				bank = (SequenceBank) sequences.get(tempSeqName);
				if (bank == null) {
					bank = new SequenceBank(tempSeqName);
					sequences.put(tempSeqName, bank);
				}
			}
		}
		return bank.getNextSequences();
	}

	/**
	 * First value given to a sequence that has no row yet.
	 */
	public static long startSeqId = 1000;
	public static AtomicInteger count = new AtomicInteger(0);
	public static void main(String[] args) throws InterruptedException {
		ClassPathXmlApplicationContext appcontext = new ClassPathXmlApplicationContext("appserver-spring.xml");
		Runnable r = new Runnable() {
			@Override
			public void run() {
				long ronnie = SequenceUtil.getInstance().getNextSeqId("ronnie");
				System.out.println(count.incrementAndGet() + "@ronnie = " + ronnie);
			}
		};
		for(int i = 0 ; i < 1000; i++){
			if(i == 150){
				System.out.println("i = " + i);
			}
			new Thread(r).start();
		}
		Thread.sleep(10000);
	}
}   // end of SequenceUtil
