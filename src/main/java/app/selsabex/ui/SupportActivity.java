package app.selsabex.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexGetSupportCategoriesResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserSupportTicketsResponseHandler;
import app.selsabex.api.handlers.SelsaBexSendSupportTicketResponseHandler;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for contacting support with category management and ticket tracking
 * Includes: New ticket tab and "My Tickets" tab with ticket status display
 */
public class SupportActivity extends AppCompatActivity implements View.OnClickListener {

	private static final String TAG = "GM-SupportActivity";

	// UI components
	private TabLayout tabLayout;
	private TabItem tabNewTicket;
	private TabItem tabMyTickets;
	private ScrollView scrollNewTicket;
	private Spinner categorySpinner;
	private TextInputLayout subjectInputLayout;
	private TextInputEditText subjectEditText;
	private TextInputLayout bodyInputLayout;
	private TextInputEditText bodyEditText;
	private MaterialButton submitButton;
	private ProgressBar progressBar;

	// Tickets tab UI
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerViewTickets;
	private LinearLayout layoutEmptyState;
	private LinearLayout layoutLoadingState;
	private MaterialButton buttonCreateFirstTicket;

	// Data
	private List<SupportCategory> supportCategories;
	private Map<String, String> categoryNameToKeyMap; // Maps display name -> category_key
	private ArrayAdapter<String> categoryAdapter;
	private List<SupportTicket> ticketsList;
	private SupportTicketsAdapter ticketsAdapter;

	// App container for API access
	private AppContainer appContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v(TAG, "onCreate");

		// The layout must be set before initializeViews, or every findViewById returns null.
		setContentView(R.layout.activity_support);

		// Get app container
		appContainer = (AppContainer) getApplication();

		// Initialize UI components
		initializeViews();

		// Load categories from API
		loadSupportCategories();
	}

	/**
	 * Initialize all UI views and set up listeners
	 */
	private void initializeViews() {
		// Tab components
		tabLayout = findViewById(R.id.tabLayout);
		tabNewTicket = findViewById(R.id.tabNewTicket);
		tabMyTickets = findViewById(R.id.tabMyTickets);

		// New ticket tab components
		scrollNewTicket = findViewById(R.id.scrollNewTicket);
		categorySpinner = findViewById(R.id.categorySpinner);
		subjectInputLayout = findViewById(R.id.subjectInputLayout);
		subjectEditText = findViewById(R.id.subjectEditText);
		bodyInputLayout = findViewById(R.id.bodyInputLayout);
		bodyEditText = findViewById(R.id.bodyEditText);
		submitButton = findViewById(R.id.submitButton);
		progressBar = findViewById(R.id.progressBar);

		// Tickets tab components
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
		recyclerViewTickets = findViewById(R.id.recyclerViewTickets);
		layoutEmptyState = findViewById(R.id.layoutEmptyState);
		layoutLoadingState = findViewById(R.id.layoutLoadingState);
		buttonCreateFirstTicket = findViewById(R.id.buttonCreateFirstTicket);

		// Set up listeners
		submitButton.setOnClickListener(this);
		buttonCreateFirstTicket.setOnClickListener(this);

		// Initialize data structures
		supportCategories = new ArrayList<>();
		// ticketsList must exist before setupRecyclerView attaches the adapter, because
		// getItemCount reads it.
		categoryNameToKeyMap = new HashMap<>();
		ticketsList = new ArrayList<>();

		// Set up RecyclerView
		setupRecyclerView();

		// Set up tabs
		setupTabs();

		// Set up swipe refresh
		swipeRefreshLayout.setOnRefreshListener(this::refreshTickets);
	}

	@Override
	public void onClick(View v) {
		if(v == submitButton) {
			submitSupportTicket();
		} else if(v == buttonCreateFirstTicket) {
			// Switch to new ticket tab
			tabLayout.selectTab(tabLayout.getTabAt(0));
		}
	}

	/**
	 * Set up RecyclerView for tickets list
	 */
	private void setupRecyclerView() {
		ticketsAdapter = new SupportTicketsAdapter();
		recyclerViewTickets.setLayoutManager(new LinearLayoutManager(this));
		recyclerViewTickets.setAdapter(ticketsAdapter);
	}

	/**
	 * Set up tab layout listeners
	 */
	private void setupTabs() {
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Positions are fixed: 0 is the form and 1 is the ticket list. Any other position
				// is ignored.
				switch (tab.getPosition()) {
					case 0: // New Ticket tab
						showNewTicketTab();
						break;
					case 1: // My Tickets tab
						showMyTicketsTab();
						break;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// Not needed
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// Not needed
			}
		});
	}

	/**
	 * Show new ticket tab content
	 */
	private void showNewTicketTab() {
		scrollNewTicket.setVisibility(View.VISIBLE);
		swipeRefreshLayout.setVisibility(View.GONE);
	}

	/**
	 * Show my tickets tab content and load tickets
	 */
	private void showMyTicketsTab() {
		scrollNewTicket.setVisibility(View.GONE);
		swipeRefreshLayout.setVisibility(View.VISIBLE);

		// Load user tickets
		refreshTickets();
	}

	/**
	 * Refresh tickets list from server
	 */
	public void refreshTickets() {
		Log.d(TAG, "Refreshing tickets list");

		// Clear the current list unless a pull-to-refresh is in progress
		if(!swipeRefreshLayout.isRefreshing()) {
			// A pull-to-refresh keeps the old rows so that, if the reload fails, onFailure can
			// leave them on screen instead of switching to the empty state.
			ticketsList.clear();
			ticketsAdapter.notifyDataSetChanged();
		}

		// Always load tickets from server
		loadMyTickets();
	}

	/**
	 * Load user tickets from API
	 */
	private void loadMyTickets() {
		Log.d(TAG, "Loading user support tickets");

		// Show loading state
		layoutLoadingState.setVisibility(View.VISIBLE);
		layoutEmptyState.setVisibility(View.GONE);
		recyclerViewTickets.setVisibility(View.GONE);

		// Check if API is available
		if(appContainer.api == null) {
			Log.w(TAG, "API not initialized, showing empty state");
			showEmptyState();
			// This stops the pull-to-refresh spinner, which would otherwise keep turning since no
			// callback will arrive.
			swipeRefreshLayout.setRefreshing(false);
			return;
		}

		// Create response handler for ticket list
		SelsaBexGetUserSupportTicketsResponseHandler responseHandler = new SelsaBexGetUserSupportTicketsResponseHandler() {
			@Override
			public void onSuccess(JSONArray tickets) {
				Log.d(TAG, "Tickets loaded successfully - count: " + (tickets != null ? tickets.length() : 0));
				swipeRefreshLayout.setRefreshing(false);

				// A null array and an empty array are both treated as "no tickets".
				if(tickets != null && tickets.length() > 0) {
					parseAndDisplayTickets(tickets);
				} else {
					// No tickets found - clear existing data
					ticketsList.clear();
					ticketsAdapter.notifyDataSetChanged();
					showEmptyState();
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				Log.e(TAG, "Failed to load tickets: " + errorMessage);
				swipeRefreshLayout.setRefreshing(false);

				// Show error message
				String message = getString(R.string.support_error_loading_tickets);
				if(errorMessage != null && !errorMessage.isEmpty()) {
					message += ": " + errorMessage;
				}
				Toast.makeText(SupportActivity.this, message, Toast.LENGTH_LONG).show();

				// Show empty state if there is nothing to display
				if(ticketsList.isEmpty()) {
					showEmptyState();
				} else {
					// Keep existing data visible
					layoutLoadingState.setVisibility(View.GONE);
					recyclerViewTickets.setVisibility(View.VISIBLE);
				}
			}
		};

		// Call API
		appContainer.api.getUserSupportTickets(responseHandler);
	}

	/**
	 * Parse tickets JSON and display them
	 */
	private void parseAndDisplayTickets(JSONArray ticketsArray) {
		// Clear existing tickets
		ticketsList.clear();

		try {
			for(int i = 0; i < ticketsArray.length(); i++) {
				JSONObject ticketJson = ticketsArray.getJSONObject(i);

				// getString throws when a required field is missing, which ends the whole loop.
				// Rows parsed before that stay in ticketsList, and the catch shows them.
				String ticketId = ticketJson.getString("ticket_id");
				String subject = ticketJson.getString("subject");
				String body = ticketJson.getString("body");
				String category = ticketJson.optString("category", "other");
				String status = ticketJson.getString("status");
				// ts_created wins when both fields are present. With neither, the value is "",
				// which formatDate shows as an empty date.
				String createdAt = ticketJson.optString("ts_created", ticketJson.optString("created_at", "")); // Support both field names
				// A ticket never updated gets its creation time, which may itself be "".
				String updatedAt = ticketJson.optString("ts_updated", ticketJson.optString("updated_at", createdAt)); // Support both, fallback to created
				String adminNotes = ticketJson.optString("admin_notes", "");

				SupportTicket ticket = new SupportTicket(
					ticketId,
					subject,
					body,
					category,
					status,
					createdAt,
					updatedAt,
					adminNotes
				);

				ticketsList.add(ticket);
			}

			// Update UI
			if(ticketsList.isEmpty()) {
				showEmptyState();
			} else {
				showTicketsList();
			}

		} catch(JSONException e) {
			Log.e(TAG, "Error parsing tickets JSON: " + e.getMessage());
			if(ticketsList.isEmpty()) {
				showEmptyState();
			} else {
				showTicketsList();
			}
		}
	}

	/**
	 * Show tickets list
	 */
	private void showTicketsList() {
		layoutLoadingState.setVisibility(View.GONE);
		layoutEmptyState.setVisibility(View.GONE);
		recyclerViewTickets.setVisibility(View.VISIBLE);

		// Update adapter
		ticketsAdapter.notifyDataSetChanged();
	}

	/**
	 * Show empty state
	 */
	private void showEmptyState() {
		layoutLoadingState.setVisibility(View.GONE);
		layoutEmptyState.setVisibility(View.VISIBLE);
		recyclerViewTickets.setVisibility(View.GONE);
	}

	/**
	 * Show ticket details in a dialog
	 */
	private void showTicketDetails(SupportTicket ticket) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Ticket " + ticket.ticketId);

		StringBuilder message = new StringBuilder();
		message.append("Oggetto: ").append(ticket.subject).append("\n\n");
		message.append("Categoria: ").append(getCategoryDisplayName(ticket.category)).append("\n");
		message.append("Stato: ").append(ticket.status).append("\n");
		message.append("Data: ").append(formatDate(ticket.createdAt)).append("\n\n");
		message.append("Descrizione:\n").append(ticket.body);

		// Add admin response if available
		if(ticket.hasAdminNotes()) {
			message.append("\n\n--- Risposta del Supporto ---\n");
			message.append(ticket.adminNotes);
		}

		builder.setMessage(message.toString());

		// A null listener means the button only dismisses the dialog.
		builder.setPositiveButton("Chiudi", null);
		builder.show();
	}

	/**
	 * Get display name for category key
	 */
	private String getCategoryDisplayName(String categoryKey) {
		// Map of category keys to display names
		Map<String, String> categoryNames = new HashMap<>();
		// These keys and names must match fallbackKeys and fallbackNames so tickets read the same
		// in both modes.
		categoryNames.put("bug_report", "Bug report");
		categoryNames.put("feature_request", "Feature request");
		categoryNames.put("account_problem", "Account problem");
		categoryNames.put("privacy_concern", "Privacy concern");
		categoryNames.put("inappropriate_content", "Inappropriate content");
		categoryNames.put("payment_issue", "Payment Issue");
		categoryNames.put("technical_support", "Technical support");
		categoryNames.put("other", "Other");

		// Check if we have it from API data first
		for(SupportCategory cat : supportCategories) {
			if(cat.categoryKey.equals(categoryKey)) {
				return cat.categoryName;
			}
		}

		// Fallback to hardcoded names
		String name = categoryNames.get(categoryKey);
		return name != null ? name : categoryKey;
	}

	/**
	 * Set status chip color based on status value
	 */
	private void setStatusChipColor(Chip chip, String status) {
		int colorResId;

		// Matching ignores case. Any status outside these four falls back to status_default.
		// status comes from getString, so it is never null here.
		switch(status.toLowerCase()) {
			case "open":
				colorResId = R.color.status_open;
				break;
			case "in_progress":
				colorResId = R.color.status_in_progress;
				break;
			case "resolved":
				colorResId = R.color.status_resolved;
				break;
			case "closed":
				colorResId = R.color.status_closed;
				break;
			default:
				colorResId = R.color.status_default;
				break;
		}

		// Set chip background color
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			chip.setChipBackgroundColor(getResources().getColorStateList(colorResId, getTheme()));
		}
	}

	/**
	 * Format date string for display
	 */
	private String formatDate(String dateString) {
		if(dateString == null || dateString.isEmpty()) {
			return "";
		}

		try {
			// Try MySQL datetime format first (YYYY-MM-DD HH:MM:SS)
			SimpleDateFormat mysqlFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			// parse(String) may stop before the end of the text, so trailing parts such as
			// fractional seconds or a zone suffix are accepted and ignored. The time is read in
			// the device's default time zone.
			Date date = mysqlFormat.parse(dateString);
			return DateFormat.format("dd MMM yyyy", date).toString();

		} catch(ParseException e) {
			Log.d(TAG, "Error parsing date with MySQL format, trying ISO format: " + dateString);

			try {
				// Try ISO 8601 format as fallback
				SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
				Date date = isoFormat.parse(dateString);
				return DateFormat.format("dd MMM yyyy", date).toString();

			} catch(ParseException e2) {
				Log.e(TAG, "Error parsing date: " + dateString);
				// Text that neither pattern can read is shown unchanged rather than hidden.
				return dateString;
			}
		}
	}

	/**
	 * Load support categories from API
	 */
	private void loadSupportCategories() {
		Log.d(TAG, "Loading support categories from API");

		if(appContainer.api == null) {
			Log.w(TAG, "API not initialized, using fallback categories");
			setupFallbackCategories();
			return;
		}

		// Create response handler
		SelsaBexGetSupportCategoriesResponseHandler responseHandler = new SelsaBexGetSupportCategoriesResponseHandler() {
			@Override
			public void onSuccess(JSONArray categories) {
				// On a JSONException partway through, supportCategories already holds some
				// entries; setupFallbackCategories clears them before rebuilding.
				try {
					parseAndSetupCategories(categories);
				} catch(JSONException e) {
					Log.e(TAG, "Error parsing categories: " + e.getMessage());
					setupFallbackCategories();
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				Log.e(TAG, "Failed to load categories: " + errorMessage);
				setupFallbackCategories();
			}
		};

		// Call API
		appContainer.api.getSupportCategories(responseHandler);
	}

	/**
	 * Parse categories from API response and setup spinner
	 */
	private void parseAndSetupCategories(JSONArray categories) throws JSONException {
		// Both collections are cleared first so that a second load replaces the categories rather
		// than appending duplicates.
		supportCategories.clear();
		categoryNameToKeyMap.clear();

		List<String> categoryNames = new ArrayList<>();

		for(int i = 0; i < categories.length(); i++) {
			JSONObject categoryObj = categories.getJSONObject(i);

			int id = categoryObj.getInt("id");
			String categoryKey = categoryObj.getString("category_key");
			String categoryName = categoryObj.getString("category_name");
			String description = categoryObj.optString("description", "");

			// Create category object
			SupportCategory category = new SupportCategory(id, categoryKey, categoryName, description);
			supportCategories.add(category);

			// Map display name to category key (for form submission)
			categoryNameToKeyMap.put(categoryName, categoryKey);

			// Add display name to spinner list
			categoryNames.add(categoryName);
		}

		// Setup spinner adapter
		setupCategorySpinner(categoryNames);

		Log.d(TAG, "Loaded " + supportCategories.size() + " categories from server");
	}

	/**
	 * Setup fallback categories when API is not available
	 */
	private void setupFallbackCategories() {
		Log.d(TAG, "Setting up fallback categories");

		supportCategories.clear();
		categoryNameToKeyMap.clear();

		// Fallback categories
		String[] fallbackNames = {
			"Bug report",
			"Feature request",
			"Account problem",
			"Privacy concern",
			"Inappropriate content",
			"Payment Issue",
			"Technical support",
			"Other"
		};

		// This array is paired by index with fallbackNames, so both must keep the same length and
		// order.
		String[] fallbackKeys = {
			"bug_report",
			"feature_request",
			"account_problem",
			"privacy_concern",
			"inappropriate_content",
			"payment_issue",
			"technical_support",
			"other"
		};

		List<String> categoryNames = new ArrayList<>();

		for(int i = 0; i < fallbackNames.length; i++) {
			// Create category object
			SupportCategory category = new SupportCategory(i + 1, fallbackKeys[i], fallbackNames[i], "");
			supportCategories.add(category);

			// Map display name to category key
			categoryNameToKeyMap.put(fallbackNames[i], fallbackKeys[i]);

			// Add display name to spinner list
			categoryNames.add(fallbackNames[i]);
		}

		// Setup spinner
		setupCategorySpinner(categoryNames);
	}

	/**
	 * Setup category spinner with category names
	 */
	private void setupCategorySpinner(List<String> categoryNames) {
		// Create adapter
		categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categoryNames);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Set adapter to spinner
		categorySpinner.setAdapter(categoryAdapter);

		// Set default selection
		if(!categoryNames.isEmpty()) {
			// The first category is preselected, so validateInputFields sees a non-null item
			// whenever the list has entries.
			categorySpinner.setSelection(0);
		}
	}

	/**
	 * Submit support ticket to server
	 */
	private void submitSupportTicket() {
		Log.v(TAG, "submitSupportTicket");

		// Validate input
		if(!validateInputFields()) {
			return;
		}

		// Get selected category key
		String selectedCategoryName = (String) categorySpinner.getSelectedItem();
		// The map is keyed by display name, so when two categories share a name the key stored
		// last wins, even though the spinner lists both entries.
		String categoryKey = categoryNameToKeyMap.get(selectedCategoryName);
		String subject = subjectEditText.getText().toString().trim();
		String body = bodyEditText.getText().toString().trim();

		// The key is null when the selected name is missing from the map, for example after the
		// categories were rebuilt.
		if(categoryKey == null) {
			Log.e(TAG, "Category key is null for: " + selectedCategoryName);
			Toast.makeText(this, R.string.support_error_invalid_category, Toast.LENGTH_SHORT).show();
			return;
		}

		// Show loading state
		setSubmissionState(true);

		// Check if API is available
		if(appContainer.api == null) {
			Log.w(TAG, "API not initialized, ticket not sent");
			// Without an API nothing is sent, so the user is told so and the form is kept.
			setSubmissionState(false);
			Toast.makeText(this, R.string.support_error_message, Toast.LENGTH_LONG).show();
			return;
		}

		// Call API
		appContainer.api.sendSupportTicket(categoryKey, subject, body, new SelsaBexSendSupportTicketResponseHandler() {
			@Override
			public void onSuccess() {
				Log.v(TAG, "submitSupportTicket: onSuccess");
				setSubmissionState(false);

				// Show success message
				Toast.makeText(SupportActivity.this, R.string.support_success_message, Toast.LENGTH_LONG).show();

				// Clear form and switch to "My Tickets" tab
				clearForm();
				// When tab 1 is already selected, TabLayout reports a reselect, which is ignored,
				// so no reload happens on that path. The explicit refresh below covers it;
				// otherwise onTabSelected has already started one load.
				tabLayout.selectTab(tabLayout.getTabAt(1));
				refreshTickets();
			}

			@Override
			public void onFailure(String errorMessage) {
				Log.v(TAG, "submitSupportTicket: onFailure: " + errorMessage);
				setSubmissionState(false);

				// Show error message
				String errorText = getString(R.string.support_error_message);
				if(errorMessage != null && !errorMessage.isEmpty()) {
					errorText += ": " + errorMessage;
				}
				Toast.makeText(SupportActivity.this, errorText, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Show success message and clear the form
	 */
	private void showSuccessAndFinish() {
		// When already on the UI thread, runOnUiThread runs the block at once.
		runOnUiThread(() -> {
			setSubmissionState(false);
			Toast.makeText(this, getString(R.string.support_success_message), Toast.LENGTH_LONG).show();

			// Clear form for potential next submission
			clearForm();
		});
	}

	/**
	 * Validate all input fields
	 */
	private boolean validateInputFields() {
		// All fields are checked, without returning early, so every error is shown in one pass.
		boolean isValid = true;

		// Validate category selection
		if(categorySpinner.getSelectedItem() == null) {
			Toast.makeText(this, R.string.support_error_category_required, Toast.LENGTH_SHORT).show();
			isValid = false;
		}

		// Validate subject
		String subject = subjectEditText.getText().toString().trim();
		if(TextUtils.isEmpty(subject)) {
			subjectInputLayout.setError(getString(R.string.support_error_subject_required));
			isValid = false;
		} else if(subject.length() < 3) {
			subjectInputLayout.setError(getString(R.string.support_error_subject_too_short));
			isValid = false;
		} else {
			// This clears an error left from an earlier failed attempt.
			subjectInputLayout.setError(null);
		}

		// Validate body
		String body = bodyEditText.getText().toString().trim();
		if(TextUtils.isEmpty(body)) {
			bodyInputLayout.setError(getString(R.string.support_error_body_required));
			isValid = false;
		} else if(body.length() < 10) {
			bodyInputLayout.setError(getString(R.string.support_error_body_too_short));
			isValid = false;
		} else {
			bodyInputLayout.setError(null);
		}

		return isValid;
	}

	/**
	 * Clear all form fields
	 */
	private void clearForm() {
		subjectEditText.setText("");
		bodyEditText.setText("");

		// Reset spinner to first item
		if(categorySpinner.getAdapter() != null && categorySpinner.getAdapter().getCount() > 0) {
			categorySpinner.setSelection(0);
		}
	}

	/**
	 * Set UI state for form submission
	 */
	private void setSubmissionState(boolean isSubmitting) {
		// Disabling the button while a request is pending prevents a second submission of the same
		// ticket.
		submitButton.setEnabled(!isSubmitting);
		progressBar.setVisibility(isSubmitting ? View.VISIBLE : View.GONE);

		if(isSubmitting) {
			submitButton.setText(R.string.support_submitting_button);
		} else {
			submitButton.setText(R.string.support_submit_button);
		}
	}

	/**
	 * Data class for support categories
	 */
	private static class SupportCategory {
		public int id;
		public String categoryKey;
		public String categoryName;
		public String description;

		public SupportCategory(int id, String categoryKey, String categoryName, String description) {
			this.id = id;
			this.categoryKey = categoryKey;
			this.categoryName = categoryName;
			this.description = description;
		}
	}

	/**
	 * Data class for support tickets
	 */
	private static class SupportTicket {
		public String ticketId;
		public String subject;
		public String body;
		public String category;
		public String status;
		public String createdAt;
		public String updatedAt;
		public String adminNotes;

		public SupportTicket(String ticketId, String subject, String body, String category,
		                     String status, String createdAt, String updatedAt, String adminNotes) {
			this.ticketId = ticketId;
			this.subject = subject;
			this.body = body;
			this.category = category;
			this.status = status;
			this.createdAt = createdAt;
			this.updatedAt = updatedAt;
			this.adminNotes = adminNotes;
		}

		public SupportTicket(String ticketId, String subject, String body, String category,
		                     String status, String createdAt, String updatedAt) {
			// Tickets built without notes get "" so hasAdminNotes reports false.
			this(ticketId, subject, body, category, status, createdAt, updatedAt, "");
		}

		/**
		 * Check if this ticket has admin notes (support response)
		 */
		public boolean hasAdminNotes() {
			// Notes made only of whitespace count as no response.
			return adminNotes != null && !adminNotes.trim().isEmpty();
		}
	}

	/**
	 * RecyclerView Adapter for support tickets
	 */
	private class SupportTicketsAdapter extends RecyclerView.Adapter<SupportTicketsAdapter.TicketViewHolder> {

		@Override
		public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_ticket, parent, false);
			return new TicketViewHolder(view);
		}

		@Override
		public void onBindViewHolder(TicketViewHolder holder, int position) {
			// The adapter reads ticketsList directly, so every change to that list must be
			// followed by a notifyDataSetChanged call.
			SupportTicket ticket = ticketsList.get(position);
			holder.bind(ticket);
		}

		@Override
		public int getItemCount() {
			return ticketsList.size();
		}

		class TicketViewHolder extends RecyclerView.ViewHolder {
			private TextView textTicketId;
			private TextView textSubject;
			private TextView textBodyPreview;
			private TextView textDate;
			private Chip chipStatus;
			private Chip chipCategory;

			public TicketViewHolder(View itemView) {
				super(itemView);

				textTicketId = itemView.findViewById(R.id.textTicketId);
				textSubject = itemView.findViewById(R.id.textSubject);
				textBodyPreview = itemView.findViewById(R.id.textBodyPreview);
				textDate = itemView.findViewById(R.id.textDate);
				chipStatus = itemView.findViewById(R.id.chipStatus);
				chipCategory = itemView.findViewById(R.id.chipCategory);
			}

			public void bind(SupportTicket ticket) {
				textTicketId.setText(ticket.ticketId);
				textSubject.setText(ticket.subject);

				// Display logic for admin responses
				if(ticket.hasAdminNotes()) {
					// Show admin response as preview with special formatting
					textBodyPreview.setText("Risposta: " + ticket.adminNotes);
					// Rows are recycled, so both branches set typeface and colour. Otherwise a
					// plain ticket could inherit italics from an earlier answered one.
					textBodyPreview.setTypeface(null, android.graphics.Typeface.ITALIC);
					textBodyPreview.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.purple_500));
				} else {
					// Show original body as normal
					textBodyPreview.setText(ticket.body);
					textBodyPreview.setTypeface(null, android.graphics.Typeface.NORMAL);
					textBodyPreview.setTextColor(ContextCompat.getColor(itemView.getContext(), android.R.color.black));
				}

				chipStatus.setText(ticket.status);
				chipCategory.setText(getCategoryDisplayName(ticket.category));
				textDate.setText(formatDate(ticket.createdAt));

				// Set status chip color
				setStatusChipColor(chipStatus, ticket.status);

				// The listener is replaced on every bind so that a recycled row opens the ticket
				// it currently shows.
				itemView.setOnClickListener(v -> {
					Log.d(TAG, "Clicked on ticket: " + ticket.ticketId);

					// Show ticket details dialog
					showTicketDetails(ticket);
				});
			}
		}
	}
}
